package com.dranero.selena.model.extension;

/**
* Extension of interface ExistenceProvider such that it could
* be given to the <code>Model.setModelElementExistenceProvider</code>
* when it was created for elements that are not necessarily of
* Entity
* (i.e. inno links (Listener, Receiver, ...)).
*/
public interface ExistenceProviderEx extends ExistenceProvider {
}
