package com.dranero.selena.model.extension.filter.persistable;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.filter.YesManFilter;

import java.util.regex.Pattern;

import org.eclipse.ui.IMemento;

/**
 * The persistable filter of type "NamePFilter", which PersistableFilterFactory restores without a
 * registered factory. It passes the elements and unique names whose name matches its name
 * pattern, where '*' stands for any text; an empty pattern passes all. Every other check passes,
 * as in YesManFilter. Its memento holds the type, the filter name and the pattern.
 */
public class UniPFilter extends YesManFilter implements IPersistableFilter {

	public static final String TYPE = "NamePFilter";

	private String myNamePattern;

	public UniPFilter(String filterName, String namePattern) {
		setName(filterName);
		myNamePattern = (namePattern == null) ? "" : namePattern;
	}

	public static IPersistableFilter createFilter(IMemento memento) {
		return new UniPFilter(memento.getString("name"), memento.getString("namePattern"));
	}

	public String getType() {
		return TYPE;
	}

	/**
	 * Null, as PersistableFilterFactory recreates the filter, not an element factory.
	 */
	public String getFactoryId() {
		return null;
	}

	public void saveState(IMemento memento) {
		memento.putString("type", getType());
		memento.putString("name", getName());
		memento.putString("namePattern", myNamePattern);
	}

	public boolean isAvailable(UniqueName name) {
		boolean result = true;
		if (myNamePattern.length() > 0) {
			// Each text between the stars is matched literally.
			String[] parts = myNamePattern.split("\\*", -1);
			String regex = "";
			for (int i = 0; i < parts.length; i++) {
				regex += ((i > 0) ? ".*" : "") + Pattern.quote(parts[i]);
			}
			result = name.getName() != null && name.getName().matches(regex);
		}
		return result;
	}

	/**
	 * PropertyMaps that are no elements have no name and pass.
	 */
	public boolean isAvailable(PropertyMap map) {
		boolean result = true;
		if (map instanceof Element) {
			result = isAvailable(((Element) map).getUniqueName());
		}
		return result;
	}
}
