/*
 * Reads one provider declaration from the extension registry and answers the model's questions
 * about it. Every per-interface query goes through getInterface, which scans the declaration's
 * interface children for one whose name attribute equals the interface's fully qualified class
 * name. The capability checks ask whether such a child exists, and keys parses the four key lists
 * from its attributes. The class attribute serves both as the provider's identity and as what
 * instantiateProvider creates.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.extension.ReferenceExistenceProvider;
import com.dranero.selena.model.platform.ProviderDescriptor;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A provider declared in a plugin.xml through the "providers" extension point:
 * <pre>
 * &lt;provider class="..."&gt;
 *    &lt;interface name="com.dranero.selena.model.extension.ChildrenProvider"
 *       domains="model" subdomains="project" locations="" properties=""/&gt;
 * &lt;/provider&gt;
 * </pre>
 * Each attribute is a comma separated list; an absent or empty attribute is "", which
 * matches every name. The provider is asked only for the interfaces it declares by name.
 */
public class ExtensionProviderDescriptor implements ProviderDescriptor {

    /**
     * The provider element itself; its interface children are read again on each query, as nothing
     * is cached here.
     */
    private IConfigurationElement myElement;

    public ExtensionProviderDescriptor(IConfigurationElement element) {
        myElement = element;
    }

    public Object instantiateProvider() {
        try {
            // Each call creates a new instance of the named class; a failure to load or create it
            // is logged and yields null, so callers must check.
            return myElement.createExecutableExtension("class");
        } catch (CoreException e) {
            ModelPlugin.log(e);
            return null;
        }
    }

    public boolean isEntityProvider() {
        return isProviderAssignableFrom(EntityExistenceProvider.class);
    }

    public boolean isReferenceCollectionProvider() {
        return isProviderAssignableFrom(ReferenceCollectionExistenceProvider.class);
    }

    public boolean isReferenceProvider() {
        return isProviderAssignableFrom(ReferenceExistenceProvider.class);
    }

    /**
     * No model is excluded here.
     */
    public boolean isProviderApplicable(Model model) {
        return true;
    }

    public boolean isProviderAssignableFrom(Class providerInterface) {
        return getInterface(providerInterface) != null;
    }

    public StringEnumeration domains(Class providerInterface) {
        return keys(providerInterface, "domains");
    }

    public StringEnumeration subdomains(Class providerInterface) {
        return keys(providerInterface, "subdomains");
    }

    public StringEnumeration propertyNames(Class providerInterface) {
        return keys(providerInterface, "properties");
    }

    public StringEnumeration locations(Class providerInterface) {
        return keys(providerInterface, "locations");
    }

    public String getClassName() {
        return myElement.getAttribute("class");
    }

    /**
     * One instance per model serves every interface of the class.
     */
    public Object getProviderClassID() {
        return getClassName();
    }

    /**
     * The first match wins, so an interface declared twice uses its first entry; null when the
     * class does not declare the interface, which makes isProviderAssignableFrom false.
     */
    private IConfigurationElement getInterface(Class providerInterface) {
        IConfigurationElement[] interfaces = myElement.getChildren("interface");
        for (int i = 0; i < interfaces.length; i++) {
            if (providerInterface.getName().equals(interfaces[i].getAttribute("name"))) {
                return interfaces[i];
            }
        }
        return null;
    }

    private StringEnumeration keys(Class providerInterface, String attribute) {
        Collection result = new ArrayList();
        IConfigurationElement declaration = getInterface(providerInterface);
        String value = declaration == null ? null : declaration.getAttribute(attribute);
        // An undeclared interface also gets the single key "", as an empty attribute does. For
        // example domains=" model, project " yields "model" and "project"; "a,,b" yields "a" and
        // "b", since StringTokenizer skips empty tokens, while "a, ,b" yields an empty middle key.
        if (value == null || value.trim().length() == 0) {
            result.add("");
        } else {
            for (StringTokenizer tokens = new StringTokenizer(value, ","); tokens.hasMoreTokens();) {
                result.add(tokens.nextToken().trim());
            }
        }
        return EnumerationConverter.toStringEnumeration(result.iterator());
    }
}
