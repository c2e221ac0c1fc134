/*
 * Specializes the data model view to show workspace projects, folders and files. initFilterManager
 * registers four named filters after the inherited ones. createPartControl then installs the
 * file-and-folder label provider and picks the initial filter by looking up FILTER_NAME_PROFOFI
 * and taking the first match. That lookup therefore needs the filter set added in
 * initFilterManager to be registered by then.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.extension.ProjectModelFilter;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IMutableFilterSet;
import com.dranero.selena.model.extension.ui.view.DataModelView;

import org.eclipse.swt.widgets.Composite;

public class FileAndFolderView extends DataModelView {

    /**
     * Each name labels one filter registered in initFilterManager. FILTER_NAME_PROFOFI is also the
     * key createPartControl uses to pick the initial filter, so both places must agree on it.
     */
    protected static String FILTER_NAME_PROFOFI = "Projects, Folders and Files";
    protected static String FILTER_NAME_PROFO = "Projects and Folders";
    protected static String FILTER_NAME_FO = "Folders only";
    protected static String FILTER_NAME_FI = "Files only";
    
    public void createPartControl(Composite parent) {

        super.createPartControl(parent);
        getTreeViewer().getTreeViewer().setLabelProvider(new FileAndFolderTreeLabelProvider());
        getTreeViewer().setFilter(getFilterManager().getFilters(FILTER_NAME_PROFOFI) [0]);

    }

    @Override
    protected void initFilterManager() {
        super.initFilterManager();
        
        FileAndFolderFilter fileAndFolderFilter = new FileAndFolderFilter();
        ProjectModelFilter projectModelFilter = new ProjectModelFilter();
        // Built with createOrFilterSet from the file-and-folder filter and the project model
        // filter. This is the set createPartControl selects first.
        IMutableFilterSet profofiSet = FilterFactory.createOrFilterSet();
        profofiSet.addFilter(fileAndFolderFilter);
        profofiSet.addFilter(projectModelFilter);
        profofiSet.setName(FILTER_NAME_PROFOFI);
        getFilterManager().addFilter(profofiSet);
        // Built the same way, with FolderOnlyFilter in place of FileAndFolderFilter and its own
        // ProjectModelFilter instance.
        IMutableFilterSet profoSet = FilterFactory.createOrFilterSet();
        profoSet.addFilter(new FolderOnlyFilter());
        profoSet.addFilter(new ProjectModelFilter());
        profoSet.setName(FILTER_NAME_PROFO);
        getFilterManager().addFilter(profoSet);
        // The last two filters are registered on their own, without a project model filter. They
        // accept only folder elements or only file elements.
        IFilter folderOnlyFilter = new FolderOnlyFilter();
        folderOnlyFilter.setName(FILTER_NAME_FO);
        getFilterManager().addFilter(folderOnlyFilter);
        IFilter fileOnlyFilter = new FileOnlyFilter();
        fileOnlyFilter.setName(FILTER_NAME_FI);
        getFilterManager().addFilter(fileOnlyFilter);
        
     }

}
