/*
 * Each test gets a fresh workspace project named "Jobs" and the model the platform gives for it,
 * runs one model operation and checks the outcome, and tearDown deletes the project again. The
 * elements and providers come from Things, Shelf, TestViews and Content, and some tests set or
 * read their static fields (Things.ourValues, Things.ourRenames, Shelf.Mirror.ourCalls) around the
 * call they test. setUp must create and open the project before it asks ModelAccess for the model.
 * Two tests change platform-wide state, an installed bundle and debug options, and undo it in a
 * finally block.
 */
package com.dranero.selena.model.tests;

import com.dranero.selena.impl.model.elements.ModelMetrics;
import com.dranero.selena.impl.model.elements.ModelPlugin;
import com.dranero.selena.impl.model.elements.ProvidersMap;
import com.dranero.selena.impl.model.elements.ReferenceCollectionManager;
import com.dranero.selena.impl.model.test.provider.Content;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.platform.DebugLevel;
import com.dranero.selena.model.util.ModelUinSupport;
import com.dranero.selena.model.util.delta.DefaultModelDeltaNode;
import com.dranero.selena.model.util.delta.ModelDeltaNodeKind;
import com.dranero.selena.model.util.text.FileContentsReplacer;
import com.dranero.selena.model.util.text.IOccurenceInfo;
import com.dranero.selena.model.view.ViewAccess;
import com.dranero.selena.model.view.ViewManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import junit.framework.TestCase;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The core's jobs, one test each, on the model of a project, through the providers and the view
 * factory that plugin.xml declares: Things, Shelf, TestViews and the first commit's test providers.
 */
public class ModelJobsTest extends TestCase {

    /**
     * Created and opened in setUp and deleted in tearDown, so a file such as text.txt does not
     * carry into the next test.
     */
    private IProject myProject;

    private Model myModel;

    protected void setUp() throws Exception {
        Things.reset();
        myProject = ResourcesPlugin.getWorkspace().getRoot().getProject("Jobs");
        myProject.create(null);
        myProject.open(null);
        myModel = ModelAccess.getModel(ModelUinSupport.createModelUin("Jobs"));
    }

    protected void tearDown() throws Exception {
        // With force set, the deletion goes ahead even if a file a test wrote is out of sync with
        // the file system.
        myProject.delete(true, null);
    }

    /**
     * Turns a plain name into Things' unique name, e.g. "a" into Things.thing("a"); callers use
     * the result without a null check.
     */
    private Entity find(String thing) {
        return myModel.findEntity(Things.thing(thing));
    }

    public void testModels() {
        UniqueName uin = ModelAccess.createModelUniqueName("Jobs");
        // Reading the parts as in testUniqueNames: domain "model", second part "project", an empty
        // location and the name "Jobs".
        assertEquals("model:project::Jobs", uin.toString());
        // createModel returns the model that already exists for the name instead of making a
        // second one.
        assertSame(myModel, ModelAccess.createModel(uin));
        assertTrue(Collections.list(ModelAccess.models()).contains(myModel));
        // The model leaves ModelAccess, but the project stays until tearDown.
        myModel.delete();
        assertTrue(myModel.isDeleted());
        assertFalse(ModelAccess.hasModel(uin));
    }

    /**
     * Absent parts are "", and parsing, building from parts and toString agree.
     */
    public void testUniqueNames() {
        // The parts are "d", "s", "", "n" and "p", so the location, the third part, is empty.
        UniqueName parsed = ModelAccess.createUniqueName("d:s::n:p");
        assertEquals("", parsed.getLocation());
        // A null location builds the same name as the empty one parsed above.
        assertEquals(parsed, ModelAccess.createUniqueName("d", "s", null, "n", new String[] {"p"}));
        // With three arguments the second part stays empty: "d" + "::" + "l" + ":" + "n".
        assertEquals("d::l:n", ModelAccess.createUniqueName("d", "l", "n").toString());
        ReferenceUniqueName reference = ModelAccess.createReferenceUniqueName(parsed,
            Things.thing("a"));
        // The reference prints as its owner name alone, yet equals tells the two apart, so
        // toString does not decide equality.
        assertEquals("d:s::n:p", reference.toString());
        assertEquals(Things.thing("a"), reference.getReferencedUniqueName());
        assertFalse(reference.equals(parsed));
    }

    /**
     * The model's children are its entities, then its reference collections; every kind of
     * element is found by name, and a reference's parent is its collection.
     */
    public void testNavigation() {
        List children = Collections.list(myModel.children());
        Entity top = myModel.findEntity(Content.TOP_UIN);
        ReferenceCollection collection = myModel.findReferenceCollection(
            Content.DEFAULT_COLLECTION_UIN);
        // indexOf gives -1 for an absent element, so this proves top is present, and the next
        // check, by needing a larger index, proves the collection is too.
        assertTrue(children.indexOf(top) >= 0);
        assertTrue(children.indexOf(top) < children.indexOf(collection));
        assertSame(collection, myModel.findElement(Content.DEFAULT_COLLECTION_UIN));
        assertSame(myModel, collection.getParent());
        // Unlike the collection, whose parent is the model, a reference has its collection as
        // parent.
        Reference reference = myModel.findReference(Content.REF_TOP_UIN);
        assertSame(reference, myModel.findElement(Content.REF_TOP_UIN));
        assertSame(top, reference.getEntity());
        assertSame(collection, reference.getParent());
    }

    public void testProperties() {
        Entity a = find("a");
        assertTrue(a.canSetPropertyValue("color", "red"));
        a.setPropertyValue("color", "red");
        assertEquals("red", a.getPropertyValue("color"));
        assertTrue(a.hasPropertyValue("color", "red"));
        // A refused value makes canSetPropertyValue answer false rather than throw.
        assertFalse(a.canSetPropertyValue("color", "bad"));
        assertFalse("two unique-name providers serve it", a.canSetPropertyValue("nick", "x"));
        a.setObjectPropertyValue("size", new Integer(3));
        assertEquals(new Integer(3), a.getObjectPropertyValue("size"));
        // Setting "$name" renames: the returned property belongs to the new entity "d", the entity
        // held in a is deleted, and Things logs "a>d".
        Property renamed = a.setPropertyValue("$name", "d");
        assertEquals(Things.thing("d"), renamed.getElement().getUniqueName());
        assertTrue(a.isDeleted());
        assertEquals(Collections.singletonList("a>d"), Things.ourRenames);
    }

    /**
     * A value changed at its provider reads anew once the change is reported, also in the
     * millisecond of the read before: each round has that chance.
     */
    public void testChangedPropertyReadsAnew() {
        Entity a = find("a");
        // The values 0 to 9 differ from round to round, so a read that gives the previous round's
        // value fails.
        for (int i = 0; i < 10; i++) {
            Things.ourValues.put("a/servings", String.valueOf(i));
            assertEquals(String.valueOf(i), a.getPropertyValue("servings"));
            // reported at once, through Things' delta
            find("b").setPropertyValue("color", String.valueOf(i));
        }
    }

    /**
     * An entity whose name no provider serves keeps the fallback name on every read.
     */
    public void testNameFallbackOnEveryRead() {
        Entity top = myModel.findEntity(Content.TOP_UIN);
        assertEquals("Unknown Name", top.getPropertyValue(Property.NAME));
        // The second read checks the fallback is given again, not only the first time.
        assertEquals("Unknown Name", top.getPropertyValue(Property.NAME));
    }

    public void testLinks() {
        Entity link = find("link");
        Entity b = find("b");
        Entity c = find("c");
        assertEquals(Arrays.asList(new String[] {"Client", "Supplier"}),
            Collections.list(link.participantRoles()));
        assertEquals(Collections.singletonList(b), Collections.list(link.participants("Supplier")));
        assertFalse(link.canSetParticipant("Client", find("a"), c));
        assertTrue(link.canSetParticipant("Supplier", b, c));
        // Replacing b by c leaves c as the only Supplier, while the Client change above was
        // refused.
        link.setParticipant("Supplier", b, c);
        assertEquals(Collections.singletonList(c), Collections.list(link.participants("Supplier")));
    }

    public void testCreateDeleteCopyCutPaste() {
        // The caller passes only the type "thing" and gets the name "made".
        Entity made = myModel.createChildEntity("thing", null);
        assertEquals(Things.thing("made"), made.getUniqueName());
        assertSame(myModel, made.getParent());
        made.delete();
        assertTrue(made.isDeleted());
        Entity copy = find("a").copy();
        assertEquals("clipboard", copy.getUniqueName().getDomain());
        // Pasted while a still exists, the copy becomes a2; the cut b below, already deleted,
        // comes back under its own name.
        assertEquals(Things.thing("a2"), myModel.paste(copy).getUniqueName());
        Entity b = find("b");
        Entity cut = b.cut();
        assertTrue(b.isDeleted());
        assertEquals(Things.thing("b"), myModel.paste(cut).getUniqueName());
        ReferenceCollection collection = myModel.createChildReferenceCollection("collection", null);
        assertEquals(Content.NEW_COLLECTION_UIN, collection.getUniqueName());
        collection.delete();
        assertTrue(collection.isDeleted());
    }

    /**
     * Shelf.Mirror reads the shelf's references while it answers: the cycle watcher asks it once.
     */
    public void testReferences() {
        ReferenceCollection shelf = myModel.findReferenceCollection(Shelf.SHELF);
        Entity a = find("a");
        assertTrue(shelf.canAddReference(a, null));
        Reference reference = shelf.addReference(a, null);
        assertSame(a, reference.getEntity());
        assertSame(shelf, reference.getReferenceContainer());
        // After a is on the shelf, it cannot be added again.
        assertFalse(shelf.canAddReference(a, null));
        // Reset just before references so the count covers that one enumeration only.
        Shelf.Mirror.ourCalls = 0;
        assertEquals(Collections.singletonList(reference), Collections.list(shelf.references()));
        assertEquals(1, Shelf.Mirror.ourCalls);
        reference.delete();
        assertFalse(shelf.references().hasMoreElements());
    }

    public void testTemplates() {
        Entity a = find("a");
        a.setPropertyValue("color", "red");
        assertEquals("red", myModel.createEntityTemplate(a).getPropertyValue("color"));
    }

    /**
     * A cut gives a delta with a thing and a clipboard name side by side.
     */
    public void testDeltaReachesListener() {
        final List changed = new ArrayList();
        myModel.addModelDeltaListener(new ModelChangeListener() {
            public void modelChanged(ModelChangeEvent event) {
                for (Enumeration e = event.getRootDelta().changedChildren(); e.hasMoreElements();) {
                    changed.add(((ModelDeltaNode) e.nextElement()).getElementUniqueName());
                }
            }
        });
        find("a").setPropertyValue("color", "blue");
        assertEquals(Collections.singletonList(Things.thing("a")), changed);
        changed.clear();
        UniqueName cut = find("b").cut().getUniqueName();
        // The cut's clipboard name comes before b's; comparing whole lists makes that order part
        // of the check.
        assertEquals(Arrays.asList(new UniqueName[] {cut, Things.thing("b")}), changed);
    }

    /**
     * A bundle that declares a provider comes and goes: the model tells its listeners it changed
     * totally, and lookups use the new provider set.
     */
    public void testProviderSetChange() throws Exception {
        // A Vector, because events are added on the job thread while waitFor reads the size on
        // this one.
        final List totals = new Vector();
        myModel.addModelDeltaListener(new ModelChangeListener() {
            public void modelChanged(ModelChangeEvent event) {
                if (event.getRootDelta().isTotallyChanged()) {
                    totals.add(event);
                }
            }
        });
        UniqueName extra = ModelAccess.createUniqueName("extra", null, "a");
        assertNull(myModel.findEntity(extra));
        // Starting the bundle should give the first total change and uninstalling it the second,
        // so waitFor counts 1 and then 2; uninstall is in finally so later tests never see the
        // extra provider.
        Bundle bundle = ModelPlugin.getDefault().getBundle().getBundleContext().installBundle(
            "selena.extra", new ByteArrayInputStream(extraBundle()));
        try {
            bundle.start();
            waitFor(totals, 1);
            assertNotNull(myModel.findEntity(extra));
        } finally {
            bundle.uninstall();
            waitFor(totals, 2);
        }
    }

    /**
     * A bundle declaring Things for the domain "extra".
     */
    private static byte[] extraBundle() throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
        manifest.getMainAttributes().putValue("Bundle-SymbolicName", "selena.extra;singleton:=true");
        manifest.getMainAttributes().putValue("Bundle-Version", "1.0.0");
        // Require-Bundle on this test bundle lets the class Things, named in plugin.xml, be loaded
        // for the new bundle.
        manifest.getMainAttributes().putValue("Require-Bundle", "com.dranero.selena.model.tests");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JarOutputStream jar = new JarOutputStream(bytes, manifest);
        jar.putNextEntry(new JarEntry("plugin.xml"));
        jar.write(("<?xml version=\"1.0\"?><?eclipse version=\"3.2\"?><plugin><extension point="
            + "\"com.dranero.selena.model.providers\"><provider class=\"" + Things.class.getName()
            + "\"><interface name=\"" + EntityExistenceProvider.class.getName()
            + "\" domains=\"extra\"/></provider></extension></plugin>").getBytes());
        // close writes the jar's closing records, so it must come before toByteArray.
        jar.close();
        return bytes.toByteArray();
    }

    /**
     * Registry changes reach the platform on a job's thread.
     */
    private static void waitFor(List events, int count) throws InterruptedException {
        // At most 100 sleeps of 100 ms, about ten seconds; the final check is exact, so three
        // events when two are expected fail at once.
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, events.size());
    }

    /**
     * The factory declared in plugin.xml gives a view; a reference added to its collection
     * reaches it as a delta, and disposing it ends the collection's content. A delta node without
     * a name is skipped, a null from the factory is no view, and a total update goes on past a
     * view that an earlier one disposed with its collection's last view.
     */
    public void testViews() {
        ReferenceCollection shelf = myModel.findReferenceCollection(Shelf.SHELF);
        ViewManager manager = ViewAccess.getViewManager(myModel.getUniqueName());
        TestViews view = (TestViews) manager.createView(shelf, TestViews.TYPE);
        assertSame(shelf, view.getReferenceCollection());
        UniqueName added = shelf.addReference(find("a"), null).getUniqueName();
        // One delta for the one added reference; its first changed child is new and carries that
        // reference's name.
        assertEquals(1, view.myDeltas.size());
        ModelDeltaNode change = (ModelDeltaNode) ((ModelDeltaNode) view.myDeltas.get(0))
            .changedChildren().nextElement();
        assertTrue(change.isNew());
        assertEquals(added, change.getElementUniqueName());
        Shelf provider = (Shelf) ProvidersMap.get(myModel, ReferenceCollectionExistenceProvider.class)
            .providers(Shelf.SHELF).get(0);
        // The first provider registered for the shelf name is cast to Shelf, and its next delta
        // becomes a node that names no element.
        provider.myDelta = new DefaultModelDeltaNode(myModel, Shelf.SHELF, ModelDeltaNodeKind.CHANGED) {
            public UniqueName getElementUniqueName() {
                return null;
            }
        };
        myModel.getExtensionManager().referenceCollectionContentsChanged(Shelf.SHELF);
        // Still one delta after the report, so the nameless node was skipped.
        assertEquals(1, view.myDeltas.size());
        assertNull(manager.createView(shelf, TestViews.NONE));
        TestViews other = (TestViews) manager.createView(
            myModel.findReferenceCollection(Content.DEFAULT_COLLECTION_UIN), TestViews.TYPE);
        view.myDisposes = other;
        other.myDisposes = view;
        manager.updateAllViews();
        // Exactly one view ends disposed; which one depends on the order updateAllViews visits
        // them.
        assertTrue(view.myIsDisposed ^ other.myIsDisposed);
        // other may already be disposed here; after both calls no view is left and the shelf keeps
        // no content.
        manager.disposeView(other);
        manager.disposeView(view);
        assertTrue(view.myIsDisposed);
        assertFalse(manager.views().hasMoreElements());
        assertNull(ReferenceCollectionManager.getContent(shelf));
    }

    /**
     * Levels and metrics follow the debug options (the tests run with -debug); a child entity
     * refused by a constraint must not leave metrics unbalanced.
     */
    public void testDebugLevelAndMetrics() {
        DebugLevel level = ModelPlugin.getDefault().getPlatform().getDebugLevel();
        // The level object is taken once and asked again after the options change, so it must
        // follow them.
        assertSame(DebugLevel.NONE, level.getLogLevel("update"));
        BundleContext context = ModelPlugin.getDefault().getBundle().getBundleContext();
        DebugOptions options = (DebugOptions) context.getService(context.getServiceReference(
            DebugOptions.class.getName()));
        options.setOption(ModelPlugin.PLUGIN_ID + "/debug/level", "severe");
        options.setOption(ModelPlugin.PLUGIN_ID + "/debug/metrics", "true");
        try {
            assertSame(DebugLevel.SEVERE, level.getLogLevel("update"));
            // Flushed so the results hold only this test's counts; the null below means the
            // "forbidden" child was refused.
            ModelMetrics.flush();
            assertNull(myModel.createChildEntity("forbidden", null));
            myModel.children();
            assertTrue(ModelMetrics.getResults().containsKey("children"));
        } finally {
            // Puts the options back to "none" and "false" even if an assertion failed.
            options.setOption(ModelPlugin.PLUGIN_ID + "/debug/level", "none");
            options.setOption(ModelPlugin.PLUGIN_ID + "/debug/metrics", "false");
        }
    }

    /**
     * Also in a file whose charset is not the workspace's.
     */
    public void testFileContentsReplacer() throws Exception {
        IFile file = myProject.getFile("text.txt");
        file.create(new ByteArrayInputStream("one two one".getBytes()), true, null);
        SortedSet occurrences = new TreeSet();
        occurrences.add(new Occurrence(8));
        occurrences.add(new Occurrence(0));
        // "one two one" has "one" at 0 and 8; with length 3 both become "1", giving "1 two 1".
        FileContentsReplacer.processFile(file, occurrences, "1");
        // An empty set and an empty replacement give the current text, used here to read the file
        // back.
        assertEquals("1 two 1", FileContentsReplacer.getReplacedContents(file, new TreeSet(), ""));
        file.setContents(new ByteArrayInputStream("\u00e9 one".getBytes("UTF-16BE")), true, false, null);
        // The bytes are written first and the charset declared after; start 2 counts characters,
        // since in bytes "one" starts at 4.
        file.setCharset("UTF-16BE", null);
        FileContentsReplacer.processFile(file, new TreeSet(Collections.singleton(new Occurrence(2))), "1");
        assertEquals("\u00e9 1", FileContentsReplacer.getReplacedContents(file, new TreeSet(), ""));
    }

    /**
     * Three characters from a start.
     */
    private static class Occurrence implements IOccurenceInfo {
        private int myStart;

        Occurrence(int start) {
            myStart = start;
        }

        public int getStart() {
            return myStart;
        }

        public int getLength() {
            // Every occurrence is three characters, the length of "one".
            return 3;
        }

        public int compareTo(Object other) {
            // Equal starts compare as 0, so a TreeSet keeps one occurrence per start, in file
            // order.
            return myStart - ((Occurrence) other).myStart;
        }
    }
}
