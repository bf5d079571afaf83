/*
 * Declares a parameterless marker annotation for the dashboard UI package.
 */
package org.norsavik.leftoverseats.ui.dashboard

/**
 * Without meta-annotations, Kotlin's default retention and targets apply.
 */
annotation class FormFactorPreviews
