/*
 * Presents the unique name of a copied or cut entity as a name in the "clipboard" domain, and
 * prepends the original domain to the original's parameters. The subdomain, location and name come
 * from the original. Equality compares the original name, the parent name and the cut flag.
 * Ordering compares the serialized text, which is built once and cached because no field changes
 * after construction.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.CopyUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.Assert;

public class CopyUniqueNameImpl implements CopyUniqueName, Comparable {
  public CopyUniqueNameImpl( UniqueName entityUniqueName, UniqueName parentUniqueName, boolean cut ) {
    myEntityUniqueName = entityUniqueName;
    myParentUniqueName = parentUniqueName;
    myCutFlag = cut;
  }

  public boolean equals( Object object ) {
    // The exact runtime class must match, so subclasses are never equal.
    if( (object != null) && (object.getClass() == CopyUniqueNameImpl.class) ) {
      CopyUniqueNameImpl that = ( CopyUniqueNameImpl )object;
      return  equals( myEntityUniqueName, that.myEntityUniqueName ) && equals( myParentUniqueName, that.myParentUniqueName ) && (myCutFlag == that.myCutFlag);
    }
	return  false;
  }
  public boolean isCutUniqueName() {
	return  myCutFlag;
  }
  public int hashCode() {
	// Mixes both names' hashes and the cut flag, so objects that are equal under equals hash
	// alike. Both names must be non-null here.
	return  13 + myEntityUniqueName.hashCode() * 17 + myParentUniqueName.hashCode() * 11 + (myCutFlag ? 31 : 0);
  }
  public int compareTo( Object object ) {
	Assert.isLegal( object instanceof CopyUniqueNameImpl );
    return  toString().compareTo( object.toString() );
  }
  public String toString() {
    if( myToString == null ) {
      myToString = UniqueNameSerializer.toString( this );
    }
 
	return  myToString;
  }

  /* from 'CopyUniqueName' */

  public UniqueName getOriginalUniqueName() {
	return  myEntityUniqueName;
  }

  /* from 'UniqueName' */

  public String getDomain() {
	return  "clipboard";
  }
  public String getSubDomain() {
	return  myEntityUniqueName.getSubDomain();
  }
  public String getLocation() {
	return  myEntityUniqueName.getLocation();
  }
  public String getName() {
	return  myEntityUniqueName.getName();
  }
  public int getParametersCount() {
	// Adds one slot for the original domain: an original with 2 parameters reports 3.
	return  myEntityUniqueName.getParametersCount() + 1;
  }
  public String getParameter( int index ) {
	// the first parameter carries the original domain
	if( index <= 0 ) {
	  return  myEntityUniqueName.getDomain();
	}
	// Index 1 maps to the original's parameter 0 and index 3 to its parameter 2; zero or a
	// negative index yields the original domain.
	return  myEntityUniqueName.getParameter( index - 1 );
  }
  public UniqueName getParentUniqueName() {
	return  myParentUniqueName;
  }

  /**
   * Null-tolerant equality: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean equals( Object o1, Object o2 ) {
	if( o1 == null ) {
	  return  o2 == null;
	}
	return  o1.equals( o2 );
  }

  private UniqueName myParentUniqueName;
  private UniqueName myEntityUniqueName;
  private boolean myCutFlag;
  private String myToString;
}
