/*
 * Guards model operations against re-entering themselves through one shared registry, keyed by the
 * target object (by identity), the method code and the property name. The first request for a key
 * registers fresh OperationData and receives a primary watcher. Later requests share that data
 * through a secondary watcher, or receive null while the data is locked. All watchers of a key
 * share the lock flag, the provider-lock set and the accumulated result. Until the primary watcher
 * is disposed, every request for that key sees the same data.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;

public class CycleWatcher {
  /**
   * Use only PropertyMapWatcher,EntityWatcher,ReferenceCollectionWatcher,ElementWatcher methods's codes.
   *
   * @param object - entity or element providing some operation
   * @param method
   * @param property - property operated (if possible)
   * @param providersNumber expected number of provider locks
   * 
   */
  public OperationWatcher getOperationWatcher(Object object, int method, String property, int providersNumber) {
    // Delegates to the single WatcherImpl. Callers must handle a null result, which means the data
    // for this key is currently locked.
    return watcher.getOperationWatcher(object, method, property, providersNumber);
  }
  
  public static CycleWatcher getInstance() {
    // Created lazily on the first call; every caller then shares this instance and its one
    // registry.
    if (instance == null) {
      instance = new CycleWatcher();
    }
    
    return instance;
  }
  
  /**
   * Interface for EnumerationConverter access.
   */
  public static interface EnumerationConvertable extends Enumeration {
    PropertyEnumeration toPropertyEnumeration();
    StringEnumeration toStringEnumeration();
  } // end of EnumerationConvertable
  
  public static interface OperationWatcher {
    void dispose();
    
    void lock();
    
    void unlock();
    
    void lock(Object provider);
    
    void unlock(Object provider);
    
    boolean isLocked(Object provider);
    
    /**
     * Add some <code>Enumeration</code> data to result collection.  
     */
    void addResultEnumeration(Enumeration enumeration);
    
    /**
     * Retreive result enumeration from all enumerations added before.
     */
    EnumerationConvertable getResultEnumeration();
  } // end of OperationWatcher

  public interface PropertyMapWatcher {
    /**
     * Method codes form part of the registry key, and each interface uses its own range: 0x0-0xF
     * here, 0x14-0x25 for entities, 0x32-0x35 for reference collections, 0x3c-0x43 for elements
     * and 0x46 for references. Codes from different groups therefore never collide.
     */
    int METHOD_PROPERTIES = 0x0;
    int METHOD_GETPROPERTY = 0x1;
    int METHOD_GETPROPERTYVALUE = 0x2;
    int METHOD_HASPROPERTY = 0x3;
    int METHOD_HASPROPERTYVALUE = 0x4;
    int METHOD_ISPROPERTYWRITABLE = 0x5;
    int METHOD_ISPROPERTYREADABLE = 0x6;
    int METHOD_CANSETPROPERTYVALUE = 0x7;
    int METHOD_SETPROPERTYVALUE = 0x8;
    int METHOD_CANADDPROPERTY = 0x9;
    int METHOD_ADDPROPERTY = 0xA;
    int METHOD_GETOBJECTPROPERTYVALUE = 0xB;
    int METHOD_SETOBJECTPROPERTYVALUE = 0xC;
    int METHOD_CANSETOBJECTPROPERTYVALUE = 0xD;
    int METHOD_OBJECTPROPERTIES = 0xE;
    int METHOD_HANDLE_RENAME = 0xF;
  }
  
  public interface EntityWatcher {
    int METHOD_PARTICIPANTS = 0x14;
    int METHOD_PARTICIPANTROLES = 0x15;
    int METHOD_SETPARTICIPANT = 0x16;
    int METHOD_CANSETPARTICIPANT = 0x17;
    int METHOD_CHILDENTITIES = 0x18;
    int METHOD_CREATECHILDUIN = 0x19;
    int METHOD_PASTE = 0x1a;
    int METHOD_CANPASTE = 0x1b;
    int METHOD_REFERENCECOLLECTIONS = 0x1E;
    int METHOD_CREATECHILDENTITY = 0x21;
    int METHOD_CREATECHILDREFERENCECOLLECTION = 0x22;
    int METHOD_CANCREATECHILDENTITY = 0x23;
    int METHOD_CANCREATECHILDREFERENCECOLLECTION = 0x25;
  }
  
  public interface ReferenceCollectionWatcher {
    int METHOD_REFERENCES = 0x32;
    int METHOD_ADDREFERENCE = 0x33;
    int METHOD_CANADDREFERENCE = 0x34;
    int METHOD_CREATECHILDREFERENCEUIN = 0x35;
  }
  
  public interface ElementWatcher {
    int METHOD_GETPARENT = 0x3c;
    int METHOD_COPY = 0x3d;
    int METHOD_CANCOPY = 0x3e;
    int METHOD_CUT = 0x3f;
    int METHOD_CANCUT = 0x40;
    int METHOD_DELETE = 0x41;
    int METHOD_ISDELETED = 0x42;
    int METHOD_CANDELETE = 0x43;
  }
  
  public interface ReferenceWatcher {
    int METHOD_GETREFERENCECONTAINER = 0x46;
  }
  
  private static class Information {
    private final Object object;
    private final int method;
    private final String propertyName;
    
    public Information(Object object, int method, String propertyName) {
      this.object = object;
      this.method = method;
      this.propertyName = propertyName;
    }
    
    public int hashCode() {
      // Uses the object's own hashCode while equals compares by identity, so identical objects
      // always hash alike. The property name is left out, so keys that differ only in property
      // share a bucket but stay distinct. The object must be non-null.
      return object.hashCode() ^ method;
    }
    
    public boolean equals(Object objRvalue) {
      boolean result = (objRvalue instanceof Information);

      if (result) {
        Information rvalue = (Information)objRvalue;

        // Matches only the very same object instance with the same method code and equal property
        // names; two null names count as equal.
        result =    object == rvalue.object
                     && method == rvalue.method
                     && (   (   propertyName == null 
                                 && rvalue.propertyName == null)
                             || (   propertyName != null
                                     && rvalue.propertyName != null
                                     && propertyName.equals(rvalue.propertyName)));
      }
      
      return result;
    }
    
    public String toString() {
      return new StringBuffer().append("{").append(object).append("; ").append(method).append("; ").append(propertyName).append("}").toString();
    }
  }
  
  /**
   * Per-key state shared by the primary watcher and all secondary watchers.
   */
  private static class OperationData {
    public OperationData(int providersNumber, CompositeResult compositeResult) {
      this.compositeResult = compositeResult;
      this.providersNumber = providersNumber;
    }
    
    public OperationData(int providersNumber) {
      this(providersNumber, null);
    }
    
    public void setLocked(boolean locked) {
      this.locked = locked;
    }
    
    public boolean isLocked() {
      return locked;
    }
    
    public Collection getProviderLocks() {
      if (providerLocks == null) {
        // Created lazily and sized by the caller's expected provider count. Being a set, it
        // ignores duplicates: locking the same provider twice and then unlocking it once leaves it
        // unlocked.
        providerLocks = new HashSet(providersNumber);
      }
      
      return providerLocks;
    }
    
    public CompositeResult getCompositeResult() {
      if (compositeResult == null) {
        // Created lazily, so operations that never add results allocate nothing.
        compositeResult = new CompositeResult();
      }
      
      return compositeResult;
    }
    
    private boolean locked = false;
    private final int providersNumber;
    private Collection providerLocks;
    private CompositeResult compositeResult;
  }
  
  private static class OperationWatcherImpl implements OperationWatcher {
    public OperationWatcherImpl(OperationData operationData) {
      this(operationData, null, null);
    }
    
    public OperationWatcherImpl(OperationData operationData, WatcherImpl watcher, Information information) {
      this.operationData = operationData;
      this.watcher = watcher;
      this.information = information;
    }
    
    /* from 'OperationWatcher' */
    
    public void dispose() {
      if (watcher != null) {
        // A primary watcher drops the key's data without clearing its lock; a secondary watcher
        // only releases a lock it took itself.
        watcher.removeOperationData(information);
      } else {
        unlock();
      }
    }
    
    public boolean isPrimaryInvokation() {
      // True only for the watcher that registered the key's data.
      return watcher != null;
    }
    
    /**
     * Only the watcher that moves the data from unlocked to locked becomes the lock keeper. For
     * example: A locks (A is keeper), B locks (no change), B's unlock does nothing, and only A's
     * unlock clears the flag.
     */
    public void lock() {
      boolean locked = operationData.isLocked();
      operationData.setLocked(true);

      if (!locked) {
        lockKeeper = true;
      }
    }
    
    public void unlock() {
      if (!lockKeeper) {
        return;
      }
      
      operationData.setLocked(false);
      lockKeeper = false;
    }
    
    public void lock(Object provider) {
      operationData.getProviderLocks().add(provider);
    }
    
    public void unlock(Object provider) {
      operationData.getProviderLocks().remove(provider);
    }
    
    public boolean isLocked(Object provider) {
      return operationData.getProviderLocks().contains(provider);
    }
    
    /**
     * Add some <code>Enumeration</code> data to result collection.  
     */
    public void addResultEnumeration(Enumeration enumeration) {
      // Copies the elements out of the given enumeration at once, draining it.
      operationData.getCompositeResult().addEnumeration(enumeration);
    }
    
    /**
     * Retreive result enumeration from all enumerations added before.
     */
    public EnumerationConvertable getResultEnumeration() {
      if (isPrimaryInvokation()) {
        operationData.getCompositeResult().setRestorable(false);
      }
      
      return operationData.getCompositeResult().getEnumeration();
    }
    
    private boolean lockKeeper = false;
    private final OperationData operationData;
    private final WatcherImpl watcher;
    private final Information information;
  }
  
  private static class WatcherImpl implements PropertyMapWatcher, EntityWatcher, ReferenceCollectionWatcher, ElementWatcher {
    public OperationWatcher getOperationWatcher(Object object, int method, String propertyName, int providersNumber) {
      Information information = new Information(object, method, propertyName);
      // The lookup uses Information equality, that is object identity plus method code and
      // property name.
      OperationData operationData = (OperationData)operationDataCollection.get(information);

      if (operationData == null) {
        operationData = new OperationData(providersNumber);
        operationDataCollection.put(information, operationData);

        return new OperationWatcherImpl(operationData, this, information);
      } else if (operationData.isLocked()) {
        // A locked key yields no watcher at all.
        return null;
      }

      // An existing unlocked key gets a secondary watcher that shares the data but is not tied to
      // the registry, so its dispose leaves the key registered.
      return new OperationWatcherImpl(operationData);
    }
    
    protected void removeOperationData(Information information) {
      operationDataCollection.remove(information);
    }
    
    private HashMap operationDataCollection = new HashMap();
  }
  
  /**
   * Private, so getInstance is the only way to obtain the watcher.
   */
  private CycleWatcher() {}
  
  private WatcherImpl watcher = new WatcherImpl();
  
  private static CycleWatcher instance = null;
  
  private static class CompositeResult {
    public void addEnumeration(Enumeration enumeration) {
      if (enumeration == null) {
        return;
      }
      
      // Appends in order and keeps duplicates; a null enumeration adds nothing.
      while(enumeration.hasMoreElements()) {
        elements.add(enumeration.nextElement());
      }
    }
    
    public EnumerationConvertable getEnumeration() {
      // Each call returns an independent cursor that starts at 0 over the live list. Elements
      // added later are still visited as long as the cursor has not reached them yet.
      return new EnumerationConvertable() {
        public boolean hasMoreElements() {
          return index < getSize();
        }
        
        public Object nextElement() {
          if (!hasMoreElements()) {
            // Past the end it returns null instead of throwing NoSuchElementException, so a stored
            // null element and exhaustion look the same to the caller.
            return null;
          }
          
          Object result = getElement(index);
          index++;
          
          return result;
        }
        
        public PropertyEnumeration toPropertyEnumeration() {
          return EnumerationConverter.toPropertyEnumeration(this);
        }
        
        public StringEnumeration toStringEnumeration() {
          return EnumerationConverter.toStringEnumeration(this);
        }
        
        private int index = 0;
      };
    }
    
    public void setRestorable(boolean restorable) {
      
    }
    
    protected int getSize() {
      return elements.size();
    }
    
    protected Object getElement(int index) {
      return elements.get(index);
    }
    
    private ArrayList elements = new ArrayList();
  }
}
