package wawo.app;

import javax.faces.push.PushContext;

/**
 * Every callback defaults to doing nothing, so an implementation overrides only the events it
 * handles.
 */
public interface Hook {

    /**
     * Handles a command invoked by a button.
     *
     * @param appMain current Main object
     * @param run object the command is run on
     * @param command command invoked by a button
     * @param socket push context that can also submit a value
     * @return value for socket javaScript callback
     */
    default String exeButton(Main appMain, Object run, String command, PushContext socket) {
        // The default gives the socket callback a null value.
        return null;
    }

    default void beforeCreate(Main main, Object app) {

    }

    default void beforeUpdate(Main main, Object app) {

    }

    default void beforeDelete(Main main, Object app) {

    }

    default void afterCreate(Main main, Object app) {

    }

    default void afterUpdate(Main main, Object app) {

    }

    default void afterDelete(Main main, Object app) {

    }

}
