package com.lorvilix.view;

/** The listener that InterstitialView holds for its filter view. */
public interface FilterViewListener {
}
