#!/bin/sh
# Run by pom.xml: puts the classes of target/lib on the class path, links their resources into target/app.apk.
set -e
cd target
[ -f classes/org/norsavik/leftoverseats/R.class ] && exit 0 # javac writes it last
rm -rf aar res r && mkdir -p classes/META-INF/services aar res r
unpack() { # service files are appended, not overwritten
    unzip -qo "$1" -x 'META-INF/services/*' '*module-info.class' -d classes 2>/dev/null
    rm -rf svc && unzip -qo "$1" 'META-INF/services/*' -d svc 2>/dev/null || true
    for s in svc/META-INF/services/*; do [ -f "$s" ] && cat "$s" >> "classes/META-INF/services/${s##*/}"; done
    rm -rf svc
}
for j in lib/*.jar; do unpack "$j"; done
set --
pkgs=
for a in lib/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j"; done
    [ -d "$d/res" ] || continue
    # framework-res.apk is Android 10
    rm -rf "$d"/res/*-v3[1-9]*
    sed -i '/<attr name="android:lStar"\/>/d' "$d/res/values/values.xml" 2>/dev/null || true
    aapt2 compile --dir "$d/res" -o "$d.zip"
    set -- "$@" -R "$d.zip"
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt2 link -o app.apk -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
    --auto-add-overlay --java r --extra-packages "${pkgs#:}" "$@"
javac -nowarn -d classes $(find r -name R.java)
