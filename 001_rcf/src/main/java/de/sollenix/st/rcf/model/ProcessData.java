/*
 * Typed view of one processing-phase record: a phase name, a description, child ProcessData
 * entries, and memory and timing figures. Every accessor delegates to the generic Entry storage
 * through the Attribute objects of the ProcessDatas relation held in concreteRelation. Apart from
 * the children list, each attribute is a String with a getter, a fallback getter, a setter and an
 * is-set check. As a result, numeric figures are stored and returned as text, and callers must
 * parse them. Because children are themselves ProcessData entries, phases can nest into a tree.
 */
package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractEntryBinding;

import java.util.List;

public final class ProcessData extends Entry {
	/**
	 * Kept with its concrete type so the per-attribute getters of ProcessDatas can be called
	 * without casting.
	 */
	private final ProcessDatas concreteRelation;

	protected ProcessData(ProcessDatas relation, AbstractEntryBinding aeb) {
		super(relation, aeb, EntryType.toEntryType("ProcessData"));
		this.concreteRelation = relation;
	}

	/**
	 * The cast is unchecked; it holds because the constructor only accepts a ProcessDatas
	 * relation, which is a Relation<ProcessData>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Relation<ProcessData> getRelation() {
		return (Relation<ProcessData>) super.getRelation();
	}

	public String getPhaseName() {
		String phaseName = super.getString(concreteRelation.getPhaseNameAttribute());
		return phaseName;
	}

	public String getPhaseName(String defaultValue) {
		String phaseName = super.getString(concreteRelation.getPhaseNameAttribute(), defaultValue);
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		super.setString(concreteRelation.getPhaseNameAttribute(), phaseName);
	}

	public boolean isPhaseNameSet() {
		return super.isSet(concreteRelation.getPhaseNameAttribute());
	}

	/**
	 * This class has no setter for children; the only access is the list that
	 * Entry.createValueList builds for the children attribute.
	 */
	public List<ProcessData> getChildren() {
		List<ProcessData> children = super
			.createValueList(concreteRelation.getChildrenAttribute());
		return children;
	}

	public String getDescription() {
		String description = super.getString(concreteRelation.getDescriptionAttribute());
		return description;
	}

	public String getDescription(String defaultValue) {
		String description = super.getString(concreteRelation.getDescriptionAttribute(), defaultValue);
		return description;
	}

	public void setDescription(String description) {
		super.setString(concreteRelation.getDescriptionAttribute(), description);
	}

	public boolean isDescriptionSet() {
		return super.isSet(concreteRelation.getDescriptionAttribute());
	}

	/**
	 * memStart pairs with memEnd further down. Both are plain Strings, and this class does no
	 * parsing or arithmetic on either.
	 */
	public String getMemStart() {
		String memStart = super.getString(concreteRelation.getMemStartAttribute());
		return memStart;
	}

	public String getMemStart(String defaultValue) {
		String memStart = super.getString(concreteRelation.getMemStartAttribute(), defaultValue);
		return memStart;
	}

	public void setMemStart(String memStart) {
		super.setString(concreteRelation.getMemStartAttribute(), memStart);
	}

	public boolean isMemStartSet() {
		return super.isSet(concreteRelation.getMemStartAttribute());
	}

	/**
	 * totalReal, childrenReal and selfReal are separate String attributes. Nothing here derives
	 * one from the others or checks that total equals children plus self.
	 */
	public String getTotalReal() {
		String totalReal = super.getString(concreteRelation.getTotalRealAttribute());
		return totalReal;
	}

	public String getTotalReal(String defaultValue) {
		String totalReal = super.getString(concreteRelation.getTotalRealAttribute(), defaultValue);
		return totalReal;
	}

	public void setTotalReal(String totalReal) {
		super.setString(concreteRelation.getTotalRealAttribute(), totalReal);
	}

	public boolean isTotalRealSet() {
		return super.isSet(concreteRelation.getTotalRealAttribute());
	}

	public String getChildrenReal() {
		String childrenReal = super.getString(concreteRelation.getChildrenRealAttribute());
		return childrenReal;
	}

	public String getChildrenReal(String defaultValue) {
		String childrenReal = super.getString(concreteRelation.getChildrenRealAttribute(), defaultValue);
		return childrenReal;
	}

	public void setChildrenReal(String childrenReal) {
		super.setString(concreteRelation.getChildrenRealAttribute(), childrenReal);
	}

	public boolean isChildrenRealSet() {
		return super.isSet(concreteRelation.getChildrenRealAttribute());
	}

	public String getSelfReal() {
		String selfReal = super.getString(concreteRelation.getSelfRealAttribute());
		return selfReal;
	}

	public String getSelfReal(String defaultValue) {
		String selfReal = super.getString(concreteRelation.getSelfRealAttribute(), defaultValue);
		return selfReal;
	}

	public void setSelfReal(String selfReal) {
		super.setString(concreteRelation.getSelfRealAttribute(), selfReal);
	}

	public boolean isSelfRealSet() {
		return super.isSet(concreteRelation.getSelfRealAttribute());
	}

	/**
	 * The CPU figures mirror the real trio above with their own attributes, so setting one never
	 * changes another.
	 */
	public String getTotalCpu() {
		String totalCpu = super.getString(concreteRelation.getTotalCpuAttribute());
		return totalCpu;
	}

	public String getTotalCpu(String defaultValue) {
		String totalCpu = super.getString(concreteRelation.getTotalCpuAttribute(), defaultValue);
		return totalCpu;
	}

	public void setTotalCpu(String totalCpu) {
		super.setString(concreteRelation.getTotalCpuAttribute(), totalCpu);
	}

	public boolean isTotalCpuSet() {
		return super.isSet(concreteRelation.getTotalCpuAttribute());
	}

	public String getChildrenCpu() {
		String childrenCpu = super.getString(concreteRelation.getChildrenCpuAttribute());
		return childrenCpu;
	}

	public String getChildrenCpu(String defaultValue) {
		String childrenCpu = super.getString(concreteRelation.getChildrenCpuAttribute(), defaultValue);
		return childrenCpu;
	}

	public void setChildrenCpu(String childrenCpu) {
		super.setString(concreteRelation.getChildrenCpuAttribute(), childrenCpu);
	}

	public boolean isChildrenCpuSet() {
		return super.isSet(concreteRelation.getChildrenCpuAttribute());
	}

	public String getSelfCpu() {
		String selfCpu = super.getString(concreteRelation.getSelfCpuAttribute());
		return selfCpu;
	}

	public String getSelfCpu(String defaultValue) {
		String selfCpu = super.getString(concreteRelation.getSelfCpuAttribute(), defaultValue);
		return selfCpu;
	}

	public void setSelfCpu(String selfCpu) {
		super.setString(concreteRelation.getSelfCpuAttribute(), selfCpu);
	}

	public boolean isSelfCpuSet() {
		return super.isSet(concreteRelation.getSelfCpuAttribute());
	}

	/**
	 * Set independently of memStart, so a record can carry a start value without an end value;
	 * isMemEndSet and isMemStartSet show which ones are present.
	 */
	public String getMemEnd() {
		String memEnd = super.getString(concreteRelation.getMemEndAttribute());
		return memEnd;
	}

	public String getMemEnd(String defaultValue) {
		String memEnd = super.getString(concreteRelation.getMemEndAttribute(), defaultValue);
		return memEnd;
	}

	public void setMemEnd(String memEnd) {
		super.setString(concreteRelation.getMemEndAttribute(), memEnd);
	}

	public boolean isMemEndSet() {
		return super.isSet(concreteRelation.getMemEndAttribute());
	}
}
