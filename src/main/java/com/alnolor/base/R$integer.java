/*
 * Empty, non-instantiable holder class that declares no constants at all.
 */
package com.alnolor.base;

public final class R$integer {
    private R$integer() {
    }
}
