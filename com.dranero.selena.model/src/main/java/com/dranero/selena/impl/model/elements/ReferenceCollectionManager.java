/*
 * Keeps one content object per reference collection, so that changes reported by the model's
 * delta-tree providers can be collected and handed out as a delta. All state is held in two static
 * maps: one from model unique name to the list of that model's contents, and one from collection
 * unique name to its content. Both must be kept in step. createContent, removeContent and clearAll
 * start and stop provider listening as they add or drop entries. updateReferenceCollections makes
 * the matching contents pull changes from the providers. Callers then drain each accumulated delta
 * through the content's getDelta.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ReferenceDeltaTreeProvider;
import com.dranero.selena.model.util.Assert;
import com.dranero.selena.model.util.delta.CompositeModelDeltaNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReferenceCollectionManager {

	/**
	 * Looks up by the collection's unique name, so any collection object with an equal name finds
	 * the same content; returns null when none was created.
	 */
	public static ReferenceCollectionContent getContent(ReferenceCollection rc) {
		return (ReferenceCollectionContent)collection2content.get(rc.getUniqueName());
	}
	
	public static ReferenceCollectionContent getContent(UniqueName rcUin) {
		return (ReferenceCollectionContent)collection2content.get(rcUin);
	}
	
	/**
	 * Rebuilds every content registered for the model; does nothing when the model has no list.
	 */
	public static void totalUpdate(Model model) {
		List contents = (List)myModelUin2contents.get(model.getUniqueName());
		if (contents == null)
			return;

		//get copy of the list, because it will be changed inside methods called from the loop
		contents = new ArrayList(contents);
		
		for (Iterator it = contents.iterator(); it.hasNext();) {
			// Each old content is taken out of both the list and the map before createContent
			// runs. createContent therefore finds no existing entry and builds a new one, which it
			// appends to the live list rather than the copy being walked.
			ReferenceCollectionContentImpl rcc = (ReferenceCollectionContentImpl)it.next();
			List l = (List)myModelUin2contents.get(model.getUniqueName());
			if (l != null)
				l.remove(rcc);
			collection2content.remove(rcc.getCollection().getUniqueName());
			createContent(rcc.getCollection());
		}
	}

	/**
	 * Replaces any existing content for the collection. The new content starts listening before it
	 * is registered under both the model name and the collection name.
	 */
	public static void createContent(ReferenceCollection rc) {
		if (getContent(rc) != null)
			removeContent(rc);
		
		ReferenceCollectionContentImpl content = new ReferenceCollectionContentImpl(rc);
		content.startListening();
		
		UniqueName modelUin = rc.getModel().getUniqueName();
		List contents = (List) myModelUin2contents.get(modelUin);
		if (contents == null) {
			contents = new ArrayList();
			myModelUin2contents.put(modelUin, contents);
		}
	
		contents.add(content);
		collection2content.put(rc.getUniqueName(), content);
	}

	/**
	 * Returns early when the model has no content list, even if the collection map still holds an
	 * entry. Otherwise the content is told to stop listening and is dropped from both maps.
	 */
	public static void removeContent(ReferenceCollection rc) {
		UniqueName modelUin = rc.getModel().getUniqueName();
		List contents = (List) myModelUin2contents.get(modelUin);
		if (contents == null)
			return;
		
		ReferenceCollectionContent rcc = (ReferenceCollectionContent)collection2content.remove(rc.getUniqueName());
		if (rcc != null) {
			rcc.stopListening();
			contents.remove(rcc);				
		}
	}

	/**
	 * Only contents whose collection name is in changedRCUins pull fresh changes. For example, if
	 * a model has contents for A, B and C and changedRCUins holds only B, just B's delta grows.
	 */
	public static void updateReferenceCollections(
		Model model,
		Collection changedRCUins) {
		List contents = (List) myModelUin2contents.get(model.getUniqueName());
		if (contents == null)
			return;

		for (int idx = 0; idx < contents.size(); idx++) {
			ReferenceCollectionContentImpl content = (ReferenceCollectionContentImpl) contents.get(idx);
			if (changedRCUins.contains(content.getCollection().getUniqueName()))
				content.update();
		}
	}

	/**
	 * Walks the global collection map through its iterator so that matching entries can be removed
	 * during the walk. It then drops the model's whole list in one step.
	 */
	public static void clearAll(Model model) {
		UniqueName modelUin = model.getUniqueName();

		for (Iterator it = collection2content.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ReferenceCollectionContent content = (ReferenceCollectionContent) entry.getValue();
			if (content == null || content.getCollection() == null || content.getCollection().getModel().getUniqueName() == modelUin) {
				content.stopListening();
				it.remove();
			}
		}
		myModelUin2contents.remove(modelUin);
	}
	
	// ////////////////////////////////////////////////////////// 
	// myModelUin2contents maps Model UniqueName to List of 
	// ReferenceCollectionContents instances
	private static Map myModelUin2contents = new HashMap();

	// collection2content maps ReferenceCollection UniqueName to related 
	// ReferenceCollectionContent
	private static HashMap collection2content = new HashMap();

	////////////////////////////////////////////////////////////
	// inner classes
	////////////////////////////////////////////////////////////

	private static class ReferenceCollectionContentImpl implements ReferenceCollectionContent {
		/**
		 * Null until update merges a first matching node; getDelta resets it to null.
		 */
		private CompositeModelDeltaNode myCompositeDelta;
		private ReferenceCollection myCollection;
		
		public ReferenceCollectionContentImpl(ReferenceCollection rc) {
			Assert.isLegal(rc != null);
			myCollection = rc;
			myCompositeDelta = null;
		}

		/**
		 * Asks every delta-tree provider registered for the collection's model to begin collecting
		 * changes for this collection.
		 */
		public void startListening() {
			Model model = myCollection.getModel();
			List providers = getReferenceDeltaTreeProviders(model);
			ReferenceDeltaTreeProvider provider = null;
			int size = providers.size();
	
			for (int i = 0; i < size; i++) {
				provider = (ReferenceDeltaTreeProvider) providers.get(i);
				provider.startCollectingChanges(myCollection);
			}
		}
	
		/**
		 * Mirrors startListening, so the same providers are told to stop. The result depends on
		 * the provider list still being the same when this runs.
		 */
		public void stopListening() {
			Model model = myCollection.getModel();
			List providers = getReferenceDeltaTreeProviders(model);
			ReferenceDeltaTreeProvider provider = null;
			int size = providers.size();
	
			for (int i = 0; i < size; i++) {
				provider = (ReferenceDeltaTreeProvider) providers.get(i);
				provider.stopCollectingChanges(myCollection);
			}
		}
		
		/**
		 * Hands out the accumulated delta once. A second call without an update in between returns
		 * null.
		 */
		public ModelDeltaNode getDelta() {
			ModelDeltaNode result = myCompositeDelta;
			myCompositeDelta = null;
			return result;
		}

		/**
		 * Pulls pending changes from each provider in turn. An exception from a provider is logged
		 * and that provider is skipped. Nodes whose element name differs from this collection's
		 * name are ignored. The first matching node becomes the root of a new composite, and later
		 * ones are added to it. Across calls the delta keeps growing until getDelta clears it.
		 */
		public void update() {
			List providers = getReferenceDeltaTreeProviders(getCollection().getModel());

			int size = providers.size();
			ReferenceDeltaTreeProvider provider = null;
			for (int i = 0; i < size; i++) {
				provider = (ReferenceDeltaTreeProvider) providers.get(i);
				ModelDeltaNode collectionDeltaNode = null;
				try {
					collectionDeltaNode = provider.getReferenceCollectionChanges(getCollection());
				} catch (Throwable error) {
					ModelPlugin.log(error);
					continue;
				}
				if (collectionDeltaNode != null && collectionDeltaNode.getElementUniqueName() == null)
					System.out.println("delta node without uin");
				if (collectionDeltaNode != null && getCollection().getUniqueName().equals(collectionDeltaNode.getElementUniqueName())) {
					if (myCompositeDelta == null)
						myCompositeDelta = new CompositeModelDeltaNode(collectionDeltaNode, getModel());
					else
						myCompositeDelta.addNode(collectionDeltaNode);
				}
			}
		}

		public ReferenceCollection getCollection() {
			return myCollection;
		}

		/**
		 * Providers are looked up by the model's unique name in the shared provider map.
		 */
		protected List getReferenceDeltaTreeProviders(Model model) {
			return ProvidersMap.get(model, ReferenceDeltaTreeProvider.class).providers(model.getUniqueName());
		}
		
		private Model getModel() {
			return myCollection.getModel();
		}
	}
}
