package com.example.android.trivialdrivesample.util;

/**
 * Stand-in for the old in-app billing helper: Biling names it only as a field type.
 */
public class IabHelper {
}
