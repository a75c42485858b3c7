// Stand-in for the immutable set Google Mobile Ads shades from Guava (ImmutableSet.of).
package com.google.android.gms.internal.ads;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class cs extends AbstractSet<Object> {
	private final List<Object> elements;

	private cs(List<Object> elements) {
		this.elements = elements;
	}

	public static cs B() {
		return new cs(Collections.emptyList());
	}

	/**
	 * Keeps a null element, whereas Guava's ImmutableSet.of throws NullPointerException.
	 */
	public static cs C(Object element) {
		return new cs(Collections.singletonList(element));
	}

	@Override
	public Iterator<Object> iterator() {
		return elements.iterator();
	}

	@Override
	public int size() {
		return elements.size();
	}
}
