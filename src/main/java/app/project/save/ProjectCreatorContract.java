/*
 * An empty contract that ProjectCreator implements; it declares no methods.
 */
package app.project.save;

public interface ProjectCreatorContract {

}
