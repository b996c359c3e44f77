/*
 * Empty interface for the projects area that declares no methods.
 */
package app.projects;

public interface ProjectsRouter {

}
