/*
 * Refines the inherited data model labels for elements whose "FileAndFolderDataSource" object
 * property holds a workspace resource. getImage and getText each start from the superclass result
 * and replace it only in the cases tested here. Any other object keeps the inherited label.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ui.treeviewer.DataModelTreeLabelProvider;
import com.dranero.selena.model.extension.util.SelenaElementUtil;
import com.dranero.util.ui.image.SapIdeUtilImages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.graphics.Image;

public class FileAndFolderTreeLabelProvider extends DataModelTreeLabelProvider {

    public Image getImage(Object element) {
          Image image = super.getImage(element);
          if(element instanceof Element) {
              Element e = (Element)element;
              UniqueName uin = e.getUniqueName();
              Object obj = e.getObjectPropertyValue("FileAndFolderDataSource");
              // Without a data source, only elements whose unique name denotes a project model get
              // the project icon. Everything else keeps the inherited image.
              if(obj == null) {
                  if(SelenaElementUtil.isProjectModelUniqueName(uin)) {
                      image = SapIdeUtilImages.getWorkbenchImage("IMG_OBJ_PROJECT");
                  }
              } else
              if(obj instanceof IResource) {
                  IResource r = (IResource)obj;
                  if(r instanceof IProject) {
                      image = SapIdeUtilImages.getWorkbenchImage("IMG_OBJ_PROJECT");
                  } else
                  if(r instanceof IFolder) {
                      image = SapIdeUtilImages.getWorkbenchImage("IMG_OBJ_FOLDER");
                  } else
                  if(r instanceof IFile) {
                      image = SapIdeUtilImages.getWorkbenchImage("IMG_OBJ_FILE");
                  }
              }
          }
          return image;
    }

    public String getText(Object element) {
          String text = super.getText(element);
          if(element instanceof Element) {
              Element e = (Element)element;
              Object obj = e.getObjectPropertyValue("FileAndFolderDataSource");
              // The text becomes the resource's own name, for example "build.xml" rather than a
              // full path. Data sources that are not resources keep the superclass text.
              if(obj instanceof IResource) {
                  IResource r = (IResource)obj;
                  text = r.getName();
              }
          }
          return text;
    }
}
