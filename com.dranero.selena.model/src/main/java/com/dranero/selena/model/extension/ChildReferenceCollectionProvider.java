package com.dranero.selena.model.extension;

/** Interface declaring that the entity will have *NAMED*
 *  children, i.e. that the entity plays the role of
 *  <code>ReferenceCollectionContainer</code>.
 *<p>
 * This provider needs to be combined with <code>ChildrenProvider</code>.
*/
public interface ChildReferenceCollectionProvider extends ChildrenProvider {
}
