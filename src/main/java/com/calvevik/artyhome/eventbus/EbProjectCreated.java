/*
 * Wraps one Project, given at construction and exposed through a public field and a getter.
 */
package com.calvevik.artyhome.eventbus;

import com.calvevik.artyhome.models.dto.Project;

public class EbProjectCreated {

public Project project;

public EbProjectCreated(Project project) {
   this.project = project;
}


public Project getProject() {
 return project;
}
}
