package com.ke.skel.prefs

/**
 * Marker for values that [PrefDelegate] stores as JSON.
 */
interface PrefSerializable
