/*
 * Prints to standard output every model known to ModelAccess, numbered from 1. Under each model it
 * prints each providers map registered for that model, followed by the providers that map lists.
 * The public method walks the models and hands each model's map collection to dumpCollection,
 * which passes each map's provider list on to dumpList. Each deeper level is indented further.
 */
package com.dranero.selena.model.extension.diagnostic;

import com.dranero.selena.impl.model.elements.ProvidersMap;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * ModelDiagnostic
 */
public class ModelDiagnostic
{
	/**
	 * dump all models and providers lists
	 */
	public static void dumpModelsAndRegisteredProviders ()
	{
		System.out.println("ModelDiagnostic.dumpModelsAndRegisteredProviders()");
		Enumeration e = ModelAccess.models();
		int count = 1;
		Model m;
		while (e.hasMoreElements()) {
			m = (Model) e.nextElement();
			UniqueName uName = m . getUniqueName();
			System.out.println("  Model " + count + ": uName = " + uName);
			// get the providers maps for this model
			Collection maps = ProvidersMap.get(m);
			dumpCollection(maps);
			count++;
		}
	}
	
	private static void dumpCollection(Collection coll)
	{
		Iterator iter = coll.iterator();
		ProvidersMap pmaps = null;
		while (iter.hasNext()) {
			// Every element of the collection is cast to ProvidersMap, so any other element type
			// throws ClassCastException.
			pmaps = (ProvidersMap) iter.next();
			System.out.println("        -> Map: " + pmaps);
			dumpList(pmaps.allProviders());
		}
	}
	
	private static void dumpList(List list)
	{
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			System.out.println("           ->" + iter.next());
		}
	}
}
