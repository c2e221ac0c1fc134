/*
 * Prints a model delta tree to standard error for debugging. The public entry brackets the output
 * with start and end lines. The private recursive pass writes one line per node, indented by depth
 * with tabs, and then descends into the node's changed children only.
 */
package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.ModelDeltaNode;

import java.util.Enumeration;

/**
 * <b>FOR DEBUGGING ONLY</b>
 * Utility class used to print content of the model delta to the console.
 */
public class DeltaDumper {
    
    public static void dumpDelta(ModelDeltaNode deltaNode) {
        System.err.println("DeltaDump started for node :"+deltaNode);        
        dumpDelta(deltaNode, 0);     
        System.err.println("DeltaDump ended for node :"+deltaNode);        
    }

    private static void dumpDelta(ModelDeltaNode deltaNode, int tabsLevel) {
        String nodeFlags="";
        String changesState="";
        
        // Markers build up in this fixed order, so a node that is both changed and new prints as
        // "[*+]".
        if (deltaNode.isTotallyChanged())
        	changesState+="###";
        if (deltaNode.isChanged())
        	changesState+="*";
        if (deltaNode.isNew())
        	changesState+="+";
        if (deltaNode.isDeleted())
        	changesState+="-";
        	
        System.err.println(getTabs(tabsLevel)+"["+changesState+"] deltaNode:"+
        		           " ("+nodeFlags+"):"+deltaNode.getElementUniqueName());
        // A second "[#] old => new" line is printed only when the original name is non-null and
        // differs from the current one.
        if (deltaNode.getOriginalElementUniqueName() != null && 
        	!deltaNode.getOriginalElementUniqueName().equals(deltaNode.getElementUniqueName())) {
        	System.err.println(getTabs(tabsLevel)+"[#] deltaNode: "+
        		deltaNode.getOriginalElementUniqueName()+" => "+
        		deltaNode.getElementUniqueName());
        }
        
        Enumeration children=deltaNode.changedChildren();
        while (children.hasMoreElements()) {
        	ModelDeltaNode childNode=(ModelDeltaNode)children.nextElement();
        	dumpDelta(childNode, tabsLevel+1);
        }
    }
    
    /**
     * Builds a string of tabsLevel tab characters; zero or a negative level gives an empty string.
     */
    private static String getTabs(int tabsLevel) {
    	StringBuffer result = new StringBuffer();
    	for (int i = 0; i < tabsLevel; i++) {
    		result.append("\t");
    	}
    	return result.toString();
    }   
}
