/*
 * Checks that a PersistableFilterManager writes its filters into an XMLMemento and that a new
 * manager rebuilds them from the saved XML text. A plain UniPFilter comes back with the type
 * "NamePFilter". The subclass TextFilesFilter comes back only through the IFilterFactory that the
 * test registers: the factory selects a memento by its "type" string and rebuilds the filter from
 * its "name". The filters are checked against entities of the project that WorkspaceTestCase sets
 * up.
 */
package com.dranero.selena.model.extension.tests;

import com.dranero.selena.model.extension.filter.persistable.IFilterFactory;
import com.dranero.selena.model.extension.filter.persistable.IPersistableFilter;
import com.dranero.selena.model.extension.filter.persistable.PersistableFilterFactory;
import com.dranero.selena.model.extension.filter.persistable.PersistableFilterManager;
import com.dranero.selena.model.extension.filter.persistable.UniPFilter;

import java.io.StringReader;
import java.io.StringWriter;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

/**
 * Persistable filters saved to and restored from an XMLMemento.
 */
public class PersistableFilterTest extends WorkspaceTestCase {

    /**
     * A persistable filter of a type of its own, restored through a registered factory.
     */
    private static class TextFilesFilter extends UniPFilter {
        /**
         * The fixed pattern "*.txt" makes each instance accept src/a.txt and reject the folder
         * src.
         */
        TextFilesFilter(String name) {
            super(name, "*.txt");
        }

        /**
         * The registered factory compares against this same string, so the two must stay equal for
         * the restored filter to be a TextFilesFilter.
         */
        public String getType() {
            return "TextFilesFilter";
        }
    }

    public void testFiltersSurviveSaveAndRestore() throws Exception {
        // Registered before restoreState, so that a factory exists for mementos of type
        // "TextFilesFilter".
        PersistableFilterFactory.registerFilterFactory(new IFilterFactory() {
            public boolean canCreateFilter(IMemento memento) {
                return "TextFilesFilter".equals(memento.getString("type"));
            }

            public IPersistableFilter createFilter(IMemento memento) {
                return new TextFilesFilter(memento.getString("name"));
            }
        });
        PersistableFilterManager manager = new PersistableFilterManager();
        manager.addFilter(new UniPFilter("sources", "s*c"));
        manager.addFilter(new TextFilesFilter("text"));
        XMLMemento memento = XMLMemento.createWriteRoot("filters");
        manager.saveState(memento);
        StringWriter xml = new StringWriter();
        // The memento is written out as text and parsed again below, so the restore reads real XML
        // rather than the memento object that was just written.
        memento.save(xml);

        PersistableFilterManager restored = new PersistableFilterManager();
        restored.restoreState(XMLMemento.createReadRoot(new StringReader(xml.toString())));
        // The saved XML is the message, so a wrong count shows what was written.
        assertEquals(xml.toString(), 2, restored.getFilters().length);
        IPersistableFilter sources = restored.getFilter("sources");
        // "s*c" matches "src" but not "a.txt", so the folder is accepted and the file is rejected.
        assertEquals("NamePFilter", sources.getType());
        assertTrue(sources.isAvailable(entity(myFolder)));
        assertFalse(sources.isAvailable(entity(myFile)));
        IPersistableFilter text = restored.getFilter("text");
        assertTrue(text instanceof TextFilesFilter);
        assertTrue(text.isAvailable(entity(myFile)));
        assertFalse(text.isAvailable(entity(myFolder)));
    }

    /**
     * addFilter does not keep a filter that has a null name, so the manager stays empty.
     */
    public void testFilterWithoutNameIsIgnored() {
        PersistableFilterManager manager = new PersistableFilterManager();
        manager.addFilter(new UniPFilter(null, "*.txt"));
        assertEquals(0, manager.getFilters().length);
    }
}
