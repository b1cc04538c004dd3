package com.cynenix.publictransport

/**
 * DrawableDelegate allows to customize drawables in PublicTransport module.
 */
interface DrawableDelegate
