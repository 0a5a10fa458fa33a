/*
 * Maps tool names to fully qualified keyword-menu class names and resolves them in both
 * directions. getClassByName finds the constant for a name and loads its class through getClass.
 * getConstantByClass and getConstantNameByClass go from a loaded class back to its constant.
 * Loading checks that the class implements IToolKeywordsMenu.
 */
package constants;

import api.running.IToolKeywordsMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ToolsConstants {

    INTEGRAAL("integraal",
            "menu.InteGraalKeywords"),
    DRASAREX("rulewerk-vlog",
            "menu.RulewerkVLogKeywords"),
    OWL_API("owl-api",
            "menu.OWLAPIKeywords"),
    JENA("jena",
            "menu.JenaKeywords");

    private static final Logger LOG = LoggerFactory.getLogger(ToolsConstants.class);

    private final String toolName;
    private final String fullQualifiedName;

    ToolsConstants(String name, String fullQualifiedName) {
        this.toolName = name;
        this.fullQualifiedName = fullQualifiedName;
    }

    public String getToolName() {
        return toolName;
    }

    public String getFullQualifiedName() {
        return fullQualifiedName;
    }

    /**
     * Class.forName loads and initializes the class. A class that loads but does not implement
     * IToolKeywordsMenu is also reported as ClassNotFoundException, and because that throw sits
     * inside the try, both cases are logged before being rethrown.
     */
    public static Class<? extends IToolKeywordsMenu> getClass(String fullQualifiedName) throws ClassNotFoundException {
        try {
            Class<?> clazz = Class.forName(fullQualifiedName);
            if (!IToolKeywordsMenu.class.isAssignableFrom(clazz)) {
                throw new ClassNotFoundException(fullQualifiedName + " does not implement IToolKeywordsMenu.");
            }
            return clazz.asSubclass(IToolKeywordsMenu.class);
        } catch (ClassNotFoundException e) {
            LOG.error("Class not found: {}", fullQualifiedName, e);
            throw e;
        }
    }

    public static Class<? extends IToolKeywordsMenu> getClassByName(String toolName) throws ClassNotFoundException {
        for (ToolsConstants type : ToolsConstants.values()) {
            // Matching ignores case, so "JENA" finds the jena constant, and the first match in
            // declaration order wins.
            if (type.getToolName().equalsIgnoreCase(toolName)) {
                return getClass(type.getFullQualifiedName());
            }
        }
        throw new ClassNotFoundException("Class not found for tool name: " + toolName);
    }

    public static String getConstantNameByClass(Class<? extends IToolKeywordsMenu> toolClass) throws ClassNotFoundException {
        return ToolsConstants.getConstantByClass(toolClass).name();
    }

    public static ToolsConstants getConstantByClass(Class<? extends IToolKeywordsMenu> toolClass) throws ClassNotFoundException {
        for (ToolsConstants type : ToolsConstants.values()) {
            // This is an exact comparison with Class.getName, so a class matches only if its
            // binary name equals the stored string.
            if (type.getFullQualifiedName().equals(toolClass.getName())) {
                return type;
            }
        }
        throw new ClassNotFoundException("Enum constant not found for class: " + toolClass.getName());
    }


}
