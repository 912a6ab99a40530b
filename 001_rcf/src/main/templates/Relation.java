package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

/**
 * The relation containing all ##RELATION_NAME_PLURAL##.
 */
public class ##RELATION_NAME_PLURAL## extends Relation<##RELATION_NAME##> {

##ATTRIBUTE_FIELDS##
	protected ##RELATION_NAME_PLURAL##(AbstractRelationBinding binding, AbstractRCF rcf) {
		super(binding, rcf, EntryType.toEntryType("##RELATION_NAME##"), true);

##ATTRIBUTE_FIELD_INIT##	}
##ATTRIBUTE_ACCESSORS##
##RELATION_EXTENSION##
}
