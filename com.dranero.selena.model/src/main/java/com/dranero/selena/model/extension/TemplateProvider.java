package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;

/** Interface supporting element copy implemented in such a usual
 *  design that in order to create a clone in some new place it should:
 *  - create new element of the same type as copied element has
 *  - attach the the new element to a new place in model
 *  - copy feature values of the old element into the new one
 *  - copy feature references of old element to the new one
 *  - copy feature references of ommited and inherited features
 *    of old associated elements to the new one
 *  - copy feature references of ommited and inherited features
 *    of new associated elements to the new one
 *  - copy the whole subtree to the new one
 *
<br/><br/>
*/
public interface TemplateProvider extends Provider {
    /** Tests, whether thei template provider interface
    *   is applicable on the entity.
    *   Only applicable elements will be further used by other
    *   methods of the provider.
    *   @param e the tested entity
    *   @return true if the entity is applicable, false otherwise
    */
    public boolean isTemplateProviderApplicable(Element e);

    /** Builds the child part of the given template. Template may be in
     * four states:
     * - empty - when it has not yet been associated to tree
     * - full - when it is already associated to tree, but the subtree is still not generated
     * - generating - when the subtree is empty and it has already been associated to tree
     * - generated - when it is already associated to tree and the subtree has been already generated
     * By <code>add*ElementNotification</code> callbacks, the model notifies the
     * provider that empty template was added to the tree. Since this time, the
     * provider is able to generate subtree.
     * <br/><br/>
     * Provider of a template has already initialized our the template
     * and also possibly
     * the part of the subtree (e.g. in a parser of some textual file,
     * after we know the name of an element, it is created and
     * then its feature values and references are assigned, but for
     * optimization purposes children are parsed and created only
     * when they are really requested, because many users are interested
     * only the part of the tree
     * with the already opened levels and the rest should be considered
     * as informative (this has significant effect in the case, when
     * whole system is huge,
     * however only the first two levels has to be (and has to efficiently)
     * accessible)).
    *   @param e Entity in <code>emply</code> state
     *   @param eTemplate emply <code>e</code>'s tamplate
    */
    public void buildTemplate(Element e, Element eTemplate);
}
