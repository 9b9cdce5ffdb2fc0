/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve.
 * Written from this project's callers: only the members they call, plus what the stand-in charts
 * need to draw the data and report a touched entry.
 */
package com.github.mikephil.charting.components;

/**
 * The key below a chart: a colour box and a label for each series. Shown unless disabled.
 */
public class Legend extends ComponentBase {
}
