package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one entry object for each stored entry while it is in use. An entry unregisters itself
 * when it is finalized, which happens on the garbage collector's thread.
 */
public class EntryManager {

	private final Map<Integer, WeakReference<Entry>> registry = new HashMap<Integer, WeakReference<Entry>>();

	/**
	 * @return The entry object of the stored entry, made by the EntryFactory if none is in use.
	 */
	protected synchronized Entry getEntry(Relation<? extends Entry> relation, AbstractEntryBinding aeb) {
		int key = generateHashCode(relation, aeb.getId());
		WeakReference<Entry> reference = registry.get(key);
		Entry entry = reference == null ? null : reference.get();
		if (entry == null || entry.getRelation() != relation || entry.getId() != aeb.getId()) {
			entry = EntryFactory.genericCreateEntry(relation, aeb);
			registry.put(key, new WeakReference<Entry>(entry));
		}
		return entry;
	}

	protected synchronized void unregister(Entry entry) {
		int key = generateEntryHashCode(entry);
		WeakReference<Entry> reference = registry.get(key);
		if (reference != null && (reference.get() == null || reference.get() == entry)) {
			registry.remove(key);
		}
	}

	/**
	 * @return Equal for entries of the same relation with the same id.
	 */
	public static int generateEntryHashCode(Entry entry) {
		return generateHashCode(entry.getRelation(), entry.getId());
	}

	private static int generateHashCode(Relation<? extends Entry> relation, int id) {
		return 31 * relation.getName().hashCode() + id;
	}
##GET_ENTRY_METHODS##}
