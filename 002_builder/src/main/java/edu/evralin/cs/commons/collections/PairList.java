package edu.evralin.cs.commons.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of pairs, kept in the order they were added and read by position.
 */
public class PairList<S, T> {

	private final List<S> firsts = new ArrayList<S>();
	private final List<T> seconds = new ArrayList<T>();

	public void add(S first, T second) {
		firsts.add(first);
		seconds.add(second);
	}

	public int size() {
		return firsts.size();
	}

	public S getFirst(int index) {
		return firsts.get(index);
	}

	public T getSecond(int index) {
		return seconds.get(index);
	}
}
