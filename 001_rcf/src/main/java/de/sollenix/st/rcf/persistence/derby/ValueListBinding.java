/*
 * Presents the rows of one Derby storage table as a List through a single scrollable, updatable
 * ResultSet opened in the constructor. The constructor picks the table from the attribute type and
 * selects the rows whose list_id equals the entry's int value for the attribute. Reads, add, set
 * and remove all work through that one cursor, while clear runs a separate DELETE. Positional
 * calls, size, isEmpty and the iterator each move the shared cursor, so no method relies on where
 * an earlier call left it. Each SQLException or ValueNotSetException caught here is printed and
 * rethrown as AssertionError.
 */
package de.sollenix.st.rcf.persistence.derby;

import de.sollenix.st.rcf.exceptions.ValueNotSetException;
import de.sollenix.st.rcf.persistence.AbstractEntryBinding;
import de.sollenix.st.rcf.persistence.AbstractValueListBinding;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ValueListBinding<T> extends AbstractValueListBinding<T> {

	/**
	 * All statements below are prepared on this connection, which comes from the relation's RCF
	 * cast to RCFBinding.
	 */
	private Connection getConnection() {
		return ((RCFBinding) attribute.getRelation().getRcf()).getConnection();
	}

	/** Column 2 is the list id and column 3 the value, as the methods below read and write them. */
	private static final String getListValuesSQL = "SELECT id, list_id, value FROM %s WHERE list_id=?";
	private static final String getIntListValuesSQL = String.format(
			getListValuesSQL, "RCF_INT_LIST_STORAGE");
	private static final String getFloatListValuesSQL = String.format(
			getListValuesSQL, "RCF_FLOAT_LIST_STORAGE");
	private static final String getBoolListValuesSQL = String.format(
			getListValuesSQL, "RCF_BOOL_LIST_STORAGE");
	private static final String getStringListValuesSQL = String.format(
			getListValuesSQL, "RCF_STRING_LIST_STORAGE");
	/**
	 * One query per storage table is prepared, but the constructor executes only the one that
	 * matches the attribute type.
	 */
	private final PreparedStatement getIntListValuesStatement;
	private final PreparedStatement getFloatListValuesStatement;
	private final PreparedStatement getBoolListValuesStatement;
	private final PreparedStatement getStringListValuesStatement;

	private static final String clearListSQL = "DELETE FROM %s WHERE list_id=?";
	private static final String clearIntListSQL = String.format(clearListSQL,
			"RCF_INT_LIST_STORAGE");
	private static final String clearFloatListSQL = String.format(clearListSQL,
			"RCF_FLOAT_LIST_STORAGE");
	private static final String clearBoolListSQL = String.format(clearListSQL,
			"RCF_BOOL_LIST_STORAGE");
	private static final String clearStringListSQL = String.format(
			clearListSQL, "RCF_STRING_LIST_STORAGE");
	/**
	 * These DELETE statements back clear() and run apart from the cursor, removing every row of
	 * the list in one statement.
	 */
	private final PreparedStatement clearIntListStatement;
	private final PreparedStatement clearFloatListStatement;
	private final PreparedStatement clearBoolListStatement;
	private final PreparedStatement clearStringListStatement;

	/**
	 * This is the only cursor over the list's rows. It is set once in the constructor and shared
	 * by every method and iterator of this instance.
	 */
	private final ResultSet resultSet;

	@SuppressWarnings("unchecked")
	protected ValueListBinding(AttributeBinding attribute, EntryBinding entry) {
		super(attribute, entry);
		Connection conn = getConnection();
		try {
			// The result set is moved to any row and changed in place, so it is scrollable and
			// updatable.
			getIntListValuesStatement = conn
					.prepareStatement(getIntListValuesSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			getFloatListValuesStatement = conn
					.prepareStatement(getFloatListValuesSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			getBoolListValuesStatement = conn
					.prepareStatement(getBoolListValuesSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			getStringListValuesStatement = conn
					.prepareStatement(getStringListValuesSQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			clearIntListStatement = conn.prepareStatement(clearIntListSQL);
			clearFloatListStatement = conn.prepareStatement(clearFloatListSQL);
			clearBoolListStatement = conn.prepareStatement(clearBoolListSQL);
			clearStringListStatement = conn
					.prepareStatement(clearStringListSQL);

			// INTEGER and REFERENCE share the int table. For every type, entry.getInt(attribute)
			// supplies the list id bound to the single parameter. Any other type throws
			// AssertionError.
			switch (attribute.getType()) {
			case INTEGER:
			case REFERENCE:
				getIntListValuesStatement.setInt(1, entry.getInt(attribute));
				resultSet = getIntListValuesStatement.executeQuery();
				break;
			case FLOAT:
				getFloatListValuesStatement.setInt(1, entry.getInt(attribute));
				resultSet = getFloatListValuesStatement.executeQuery();
				break;
			case BOOLEAN:
				getBoolListValuesStatement.setInt(1, entry.getInt(attribute));
				resultSet = getBoolListValuesStatement.executeQuery();
				break;
			case STRING:
				getStringListValuesStatement
						.setInt(1, entry.getInt(attribute));
				resultSet = getStringListValuesStatement.executeQuery();
				break;
			default:
				throw new AssertionError();
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// Throwing ends construction, so the final fields never need a value on this path.
			throw new AssertionError();
		} catch (ValueNotSetException vnse) {
			vnse.printStackTrace();
			throw new AssertionError();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean add(T e) {
		try {
			// The insert row is a staging row. Column 2 gets the list id so that the new row
			// belongs to this list, and insertRow then writes it to the table.
			resultSet.moveToInsertRow();
			resultSet.updateInt(2, entry.getInt(attribute));
			switch (attribute.getType()) {
			case INTEGER:
				// The casts unbox e, so a null element throws NullPointerException and a value of
				// another wrapper type throws ClassCastException.
				resultSet.updateInt(3, (int) e);
				break;
			case FLOAT:
				resultSet.updateFloat(3, (float) e);
				break;
			case BOOLEAN:
				resultSet.updateBoolean(3, (boolean) e);
				break;
			case STRING:
				resultSet.updateString(3, (String) e);
				break;
			default:
				throw new AssertionError();
			}
			resultSet.insertRow();
			return true;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AssertionError();
		} catch (ValueNotSetException vnse) {
			vnse.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public boolean addReference(AbstractEntryBinding binding) {
		try {
			resultSet.moveToInsertRow();
			resultSet.updateInt(2, entry.getInt(attribute));
			// The referenced entry's id is stored as the value, the same column that getReference
			// later reads back.
			resultSet.updateInt(3, binding.getId());
			resultSet.insertRow();
			return true;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AssertionError();
		} catch (ValueNotSetException vnse) {
			vnse.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public void add(int index, T element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addReference(int index, AbstractEntryBinding binding) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		// Elements are appended one row each, in the collection's iteration order. The method
		// returns true even when c is empty.
		for (T t : c) {
			add(t);
		}
		return true;
	}

	@Override
	public boolean addAllReference(List<AbstractEntryBinding> entryBindingList) {
		for (AbstractEntryBinding aeb : entryBindingList) {
			addReference(aeb);
		}
		return true;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAllReference(int index,
			List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		// The DELETE runs outside resultSet, so the rows it removes are not changed through the
		// cursor.
		try {
			switch (attribute.getType()) {
			case INTEGER:
			case REFERENCE:
				clearIntListStatement.setInt(1, entry.getInt(attribute));
				clearIntListStatement.execute();
				break;
			case FLOAT:
				clearFloatListStatement.setInt(1, entry.getInt(attribute));
				clearFloatListStatement.execute();
				break;
			case BOOLEAN:
				clearBoolListStatement.setInt(1, entry.getInt(attribute));
				clearBoolListStatement.execute();
				break;
			case STRING:
				clearStringListStatement.setInt(1, entry.getInt(attribute));
				clearStringListStatement.execute();
				break;
			default:
				throw new AssertionError();
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AssertionError();
		} catch (ValueNotSetException vnse) {
			vnse.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public boolean contains(Object o) {
		// The walk goes through ValueListBindingIterator, which positions the cursor row by row. A
		// null o throws NullPointerException. An INTEGER list holds Integer values, so contains(5)
		// can match but contains(5L) cannot.
		for (T t : this) {
			if (o.equals(t))
				return true;
		}
		return false;
	}

	@Override
	public boolean containsReference(AbstractEntryBinding entryBinding) {
		// The id is boxed so that equals can compare it with the Integer values that int-backed
		// lists return.
		Integer id = entryBinding.getId();
		for (T t : this) {
			if (id.equals(t))
				return true;
		}
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!contains(o))
				return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get(int index) {
		try {
			// JDBC rows are 1-based, so index 0 reads row 1. An index past the last row makes
			// absolute return false.
			if (!resultSet.absolute(index + 1))
				throw new IndexOutOfBoundsException();

			switch (attribute.getType()) {
			case INTEGER:
			case REFERENCE:
				return (T) new Integer(resultSet.getInt(3));

			case FLOAT:
				return (T) new Float(resultSet.getFloat(3));
			case BOOLEAN:
				return (T) new Boolean(resultSet.getBoolean(3));
			case STRING:
				return (T) resultSet.getString(3);
			default:
				throw new AssertionError();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public AbstractEntryBinding getReference(int index) {
		try {
			if (!resultSet.absolute(index + 1))
				throw new IndexOutOfBoundsException();
			// Column 3 holds an entry id, which is resolved in the relation that the attribute
			// references.
			int id = resultSet.getInt(3);
			AbstractEntryBinding entry;

			entry = attribute.getReferencedRelation().getEntry(id);
			return entry;

		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public int indexOf(Object o) {
		// size() is evaluated on every pass, and each get then moves the cursor back to row i + 1.
		for (int i = 0; i < size(); i++) {
			if (o.equals(get(i)))
				return i;
		}
		return -1;
	}

	@Override
	public int indexOfReference(AbstractEntryBinding entryBinding) {
		// The id is boxed to Integer and matched against the list's values by indexOf.
		return indexOf(entryBinding.getId());
	}

	@Override
	public boolean isEmpty() {
		try {
			// first() moves the cursor to the first row and returns false when there is none.
			return !resultSet.first();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public Iterator<T> iterator() {
		// Each iterator keeps its own position but shares the cursor, so calls from other
		// iterators or methods in between do not disturb it.
		return new ValueListBindingIterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		// The scan keeps overwriting the match and never stops early. For values [3, 7, 3],
		// lastIndexOf(3) returns 2.
		int lastIndex = -1;
		for (int i = 0; i < size(); i++) {
			if (o.equals(get(i)))
				lastIndex = i;
		}
		return lastIndex;
	}

	@Override
	public int lastIndexOfReference(AbstractEntryBinding entryBinding) {
		return lastIndexOf(entryBinding.getId());
	}

	@Override
	public ListIterator<T> listIterator() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		// Here id is a list position, not a row id. Because it is a primitive int, the call below
		// resolves to remove(int).
		int id = indexOf(o);
		if( id == -1) {
			return false;
		}
		remove(id);
		return true;
	}

	@Override
	public boolean removeReference(AbstractEntryBinding entryBinding) {
		int id = indexOfReference(entryBinding);
		if (id == -1)
			return false;
		remove(id);
		return true;
	}

	public Object genericRemove(int index) {
		try {
			// The cursor is placed on the row first so that out-of-range indexes fail before
			// anything is read. get then moves the cursor back to the same row, and deleteRow
			// removes the row under it.
			if (!resultSet.absolute(index + 1))
				throw new IndexOutOfBoundsException();

			T element = get(index);
			resultSet.deleteRow();
			return element;

		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public T remove(int index) {
		return (T) genericRemove(index);
	}

	@Override
	public AbstractEntryBinding removeReferece(int index) {
		// Deletes the row at index and returns null.
		genericRemove(index);
		return null;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean changed = false;
		for (Object o : c) {
			// Each element of c removes only its first matching row. The non-short-circuit | keeps
			// every remove call running after changed becomes true.
			changed = (remove(o) | changed);
		}
		return changed;
	}

	@Override
	public boolean removeAllReference(List<AbstractEntryBinding> entryBindingList) {
		boolean changed = false;
		for (AbstractEntryBinding aeb : entryBindingList) {
			// Entry ids are boxed so that remove(Object) matches the Integer values rather than
			// choosing remove(int).
			changed = (remove(Integer.valueOf(aeb.getId()))) | changed;
		}
		return changed;
	}

	

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean changed = false;
		// A copy is walked, since removing a row shifts the positions that the iterator counts.
		for (T t : new ArrayList<T>(this)) {
			// Example: the list [1, 2, 3] with c = {2} removes 1 and 3 and returns true.
			if (!c.contains(t)) {
				remove(t);
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public boolean retainAllReference(List<AbstractEntryBinding> entryBindingList) {
		boolean changed = false;
		// Collecting the ids as Integer lets contains compare them with the list's Integer values.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (AbstractEntryBinding e : entryBindingList) {
			ids.add(e.getId());
		}
		for (T t : new ArrayList<T>(this)) {
			if (!ids.contains(t)) {
				remove(t);
				changed = true;
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T set(int index, T element) {
		try {
			if (!resultSet.absolute(index + 1))
				throw new IndexOutOfBoundsException();
			
			// The old value is read before the update, because updateInt and the related calls
			// overwrite column 3 of the current row.
			T old;
			switch (attribute.getType()) {
			case INTEGER:
			case REFERENCE:
				old = (T) new Integer(resultSet.getInt(3));
				resultSet.updateInt(3, (int) element);
				break;
			case FLOAT:
				old = (T) new Float(resultSet.getFloat(3));
				resultSet.updateFloat(3, (float) element);
				break;
			case BOOLEAN:
				old = (T) new Boolean(resultSet.getBoolean(3));
				resultSet.updateBoolean(3, (boolean) element);
				break;
			case STRING:
				old = (T)resultSet.getString(3);
				resultSet.updateString(3, (String) element);
				break;
			default:
				throw new AssertionError();
			}
			// updateRow writes the changed column to the table. Without it, the update would stay
			// on the cursor only.
			resultSet.updateRow();
			return old;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public AbstractEntryBinding setReference(int index,
			AbstractEntryBinding entry) {
		try {
			// The old entry is looked up first. The cursor is then placed on the row again before
			// column 3 is overwritten with the new entry's id.
			AbstractEntryBinding old = (AbstractEntryBinding) getReference(index);
			if (!resultSet.absolute(index + 1))
				throw new IndexOutOfBoundsException();

			resultSet.updateInt(3, entry.getId());
			resultSet.updateRow();
			return old;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public int size() {
		try {
			// The last row's number is the row count; getRow() gives 0 when there is no row.
			resultSet.last();
			return resultSet.getRow();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AssertionError();
		}
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// The result is a copy, not a view, so changing it never reaches the table. An index out
		// of range throws from get.
		List<T> list = new ArrayList<T>();
		for (int i = fromIndex; i < toIndex; i++) {
			list.add(get(i));
		}
		return list;
	}
	@Override
	public ArrayList<AbstractEntryBinding> subListReference(int fromIndex,
			int toIndex) {
		throw new UnsupportedOperationException();
	}
	@Override
	public Object[] toArray() {
		// Values are copied once into a new array, giving a snapshot of the rows.
		Object[] a = new Object[size()];
		for (int i = 0; i < size(); i++) {
			a[i] = get(i);
		}
		return a;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public <X> X[] toArray(X[] a) {
		// A new array of the same component type is made only when a is too short. Otherwise a is
		// filled in place.
		if (a.length < size()) {
			Class<?> ct = a.getClass().getComponentType();
			a = (X[]) Array.newInstance(ct, size());
		}
		for (int i = 0; i < size(); i++) {
			a[i] = (X)get(i);
		}
		// If a is longer than the list, the slot after the last element is set to null. With a of
		// length 5 and 3 rows, a[3] becomes null.
		if (a.length > size()) {
			a[size()] = null;
		}
		return a;
	}

	@Override
	public boolean containsAllReference(List<AbstractEntryBinding> entryBindingList) {
		throw new UnsupportedOperationException();
	}

	
	/**
	 * index counts the elements returned so far, which is also the row the cursor must sit on
	 * before the next step.
	 */
	class ValueListBindingIterator implements Iterator<T> {
		int index;

		ValueListBindingIterator() {
			index = 0;
		}

		@Override
		public boolean hasNext() {
			try {
				// absolute(0) puts the cursor before the first row, so next() reports whether row
				// index + 1 exists.
				resultSet.absolute(index);
				return resultSet.next();
			} catch (SQLException e) {
				e.printStackTrace();
				throw new AssertionError();
			}
		}

		@Override
		public T next() {
			try {
				resultSet.absolute(index);
				if (!resultSet.next())
					throw new NoSuchElementException();

				// After the increment, get(index - 1) reads row index, the row that next() just
				// confirmed.
				index++;
				return get(index - 1);
			} catch (SQLException e) {
				e.printStackTrace();
				throw new AssertionError();
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

}
