// Stand-in for the smarteist image slider library (not served here): the slide transition the
// settings screen names. The stand-in switches pages without a transition.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
