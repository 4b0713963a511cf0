package com.example.jd.adapters;

/**
 * Adapter of the head-picture grid of SelectHeadActivity, which only declares it.
 */
public class SelectHeadAdapter {
}
