/*
 * Holds three elements taken from an array, in fixed first, second and third order.
 */
package com.baijiayun.videoplayer;

public final class ElementTriple {
    public final TripleElement first;
    public final TripleElement second;
    public final TripleElement third;

    /**
     * Reads only indexes 0 to 2. A shorter array throws ArrayIndexOutOfBoundsException, and any
     * elements after index 2 are ignored.
     */
    public ElementTriple(TripleElement[] elements) {
        TripleElement firstElement = elements[0];
        TripleElement secondElement = elements[1];
        TripleElement thirdElement = elements[2];

        this.first = firstElement;
        this.second = secondElement;
        this.third = thirdElement;
    }

    public TripleElement getFirst() {
        return this.first;
    }

    public TripleElement getSecond() {
        return this.second;
    }

    public TripleElement getThird() {
        return this.third;
    }
}
