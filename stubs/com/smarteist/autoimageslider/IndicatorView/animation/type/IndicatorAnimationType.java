// Stand-in for the smarteist image slider library (not served here): the indicator animation the
// settings screen names. The stand-in draws no indicator.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
