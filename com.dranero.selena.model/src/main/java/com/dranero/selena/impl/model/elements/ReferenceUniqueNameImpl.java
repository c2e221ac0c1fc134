/*
 * A unique name for a reference, pairing the reference's own name with the name of the entity it
 * points to. Every UniqueName accessor delegates to the reference's own name. Equality and hashing
 * use both names, so two references with the same own name but different targets are not equal.
 * Ordering compares serialized string forms, which are computed once and cached; this works
 * because both names are fixed at construction.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.Assert;

public class ReferenceUniqueNameImpl 
	implements ReferenceUniqueName, Comparable {
		
	/**
	 * Both names are required; null for either one fails the assertion.
	 */
	public ReferenceUniqueNameImpl(UniqueName referenceUin, UniqueName entityUin) {
		Assert.isLegal(referenceUin != null);
		Assert.isLegal(entityUin != null);
		mySelfUniqueName = referenceUin;
		myEntityUniqueName = entityUin;
	} 

	public boolean equals(Object other) {
		if (other instanceof ReferenceUniqueNameImpl) {
			ReferenceUniqueNameImpl that = (ReferenceUniqueNameImpl)other;
			// Compares by class and both names. Another UniqueName implementation with the same
			// parts is never equal to this one.
			return equals(myEntityUniqueName, that.myEntityUniqueName) &&
				equals(mySelfUniqueName, that.mySelfUniqueName);
		}
		return false;
	}
	
	public int hashCode() {
		// Combines both names as 13 + entityHash*17 + selfHash*11. For example, with hashes 2 and
		// 3 this gives 13 + 34 + 33 = 80, and it stays consistent with equals.
		return 13 + myEntityUniqueName.hashCode() * 17 + mySelfUniqueName.hashCode() * 11;
	}
	
	public int compareTo(Object other) {
		// Only other instances of this class can be compared. Ordering follows the serialized
		// strings, so it matches sorting by toString.
		Assert.isLegal(other instanceof ReferenceUniqueNameImpl);
		return this.toString().compareTo(other.toString());
	}
	
	public String toString() {
		// Serialized once, on first use. Later calls reuse the string, which stays valid because
		// neither name changes after construction.
		if (myToString == null)
			myToString = UniqueNameSerializer.toString(this);
		return myToString;
	}

	///////////////////////////////////////////////////////
	// ReferenceUniqueName methods
	///////////////////////////////////////////////////////
	public UniqueName getReferencedUniqueName() {
		return myEntityUniqueName;
	}
	
	///////////////////////////////////////////////////////
	// UniqueName methods
	///////////////////////////////////////////////////////
	public String getDomain() {
		return mySelfUniqueName.getDomain();
	}
	
	public String getSubDomain() {
		return mySelfUniqueName.getSubDomain();
	}
	
	public String getLocation() {
		return mySelfUniqueName.getLocation();
	}
	
	public String getName() {
		return mySelfUniqueName.getName();
	}
	
	public int getParametersCount() {
		return mySelfUniqueName.getParametersCount();
	}
	
	public String getParameter(int index) {
		return mySelfUniqueName.getParameter(index);
	}
	
	public UniqueName getParentUniqueName() {
		return mySelfUniqueName.getParentUniqueName();
	}
	
	///////////////////////////////////////////////
	// service methods
	///////////////////////////////////////////////
	private static boolean equals(Object one, Object other) {
		if (one == null)
			return other == null;
		return one.equals(other);
	}

	///////////////////////////////////////////////
	// instance variables
	///////////////////////////////////////////////
	private UniqueName mySelfUniqueName;
	private UniqueName myEntityUniqueName;
	/**
	 * Null until toString first runs.
	 */
	private String myToString;
}
