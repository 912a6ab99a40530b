package de.sollenix.st.rcf.model;

import de.sollenix.st.rcf.persistence.AbstractRCFBinding;
import de.sollenix.st.rcf.persistence.AbstractRelationBinding;

/**
 * A relational clone file with the typed relations of the schema.
 */
public class RCF extends AbstractRCF {
##RELATION_VARIABLES##
	public RCF(AbstractRCFBinding binding) {
		super(binding);
		for (AbstractRelationBinding relationBinding : binding.getRelations()) {
			relationMap.put(relationBinding.getName(), RelationFactory.createRelation(relationBinding, this));
		}
		// Every relation object exists now, so each attribute can reference the registered one.
		for (Relation<? extends Entry> relation : relationMap.values()) {
			for (Attribute attribute : relation.getAttributes()) {
				AbstractRelationBinding referenced = attribute.getBinding().getReferencedRelation();
				if (referenced != null) {
					attribute.setReferencedRelation(relationMap.get(referenced.getName()));
				}
			}
		}
##RELATION_INITS##	}
##RELATION_ACCESSORS##}
