// Stand-in for the Chartboost ad SDK's callback class; the app overrides none of its callbacks.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
}
