// Stand-in for BoomMenu's OrderEnum: the buttons show in the order they were added.
package com.nightonke.boommenu.Animation;

public enum OrderEnum {
    DEFAULT
}
