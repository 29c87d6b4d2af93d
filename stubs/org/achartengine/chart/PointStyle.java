// Stand-in for the achartengine chart library (not served by a registry), written from the app's
// callers: the shape drawn at each data point.
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
