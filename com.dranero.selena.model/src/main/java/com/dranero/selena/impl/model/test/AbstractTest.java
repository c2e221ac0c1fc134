/*
 * Base JUnit 3 test case that gives each test method its own open Eclipse workspace project,
 * created in setUp and deleted in tearDown. Subclasses read it through getProject and can call
 * createProject and removeProject for extra projects.
 */
package com.dranero.selena.impl.model.test;

import junit.framework.TestCase;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

public class AbstractTest extends TestCase {
	
	public AbstractTest(String name) {
		super(name);
	}
	
	/**
	 * Called before every single test case method.
	 */
	protected void setUp() throws Exception {
		myProject = createProject();
	}
	
	/**
	 * Called after every single test case method.
	 */
	protected void tearDown() throws Exception {
		IProject project = getProject();
		removeProject(project);
	}

	protected IProject createProject() throws Exception {
		// The random suffix gives each call a distinct project name, so extra projects never clash
		// with the one from setUp; the null arguments pass no progress monitor.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Project" + Math.random());
		project.create(null);
		project.open(null);
		return project;
	}

	protected void removeProject(IProject project) throws Exception {
		// Passing true forces deletion even when workspace resources are out of sync with the file
		// system.
		project.delete(true, null);
	}

	/*
	 * Return project for tests.
	 */
	
	protected IProject getProject() {
		return myProject;
	}
	
	private IProject myProject;
}
