/*
 * Turns a task's configuration into the objects the tools need: an input data scenario, timeout
 * conditions and a service enum constant. For each input-data property, the scenario builder
 * strips the outer prefix and maps the remaining name to a fact base, rule base or query base
 * path. The other methods each read one tool parameter and take any one of its values.
 */
package tools.utils;

import api.definition.ITask;
import api.definition.config.inputdata.IKBScenario;

import constants.BRunnerKeywords.InnerLevel;
import constants.BRunnerKeywords.OuterLevel;

import fr.boreal.component_builder.InputDataScenario;
import fr.boreal.component_builder.api.IInputDataScenario;

import java.util.Collection;
import java.util.Optional;

import utils.EnumerationUtils;
import utils.ExperimentTimeoutConditions;

public class InputInterpreter {

    public static IInputDataScenario translateInputDataScenarioFor(ITask task) {
        IInputDataScenario scenario = new InputDataScenario("Scenario Created via BRunner ");

        // Throws ClassCastException if the task's input data is not an IKBScenario.
        IKBScenario input = (IKBScenario)task.inputData();

        Collection<String> properties = input.getProperties();

        for (String propertyName : properties) {
            // Takes any one of the property's values; get throws NoSuchElementException when the
            // property has none.
            String value = input.getValues(propertyName).stream().findAny().get();
            // replaceFirst reads its first argument as a regular expression, so the dot matches
            // any character; a property named INPUTDATA.kw plus ".rules" leaves rules.
            String trimmed = propertyName.replaceFirst(OuterLevel.INPUTDATA.kw+".","");
            // Matches case-insensitively and throws IllegalArgumentException on an unknown name;
            // InnerLevel constants other than the three cases below set nothing.
            InnerLevel e = EnumerationUtils.getEnumFromString(InnerLevel.class,trimmed);
            switch (e) {
                case DATA -> scenario.setFactbasePath(value);
                case RULES -> scenario.setRulebasePath(value);
                case WORKLOAD -> scenario.setQuerybasePath(value);
            }

        }

        return scenario;
    }



    public static ExperimentTimeoutConditions getExperimentTimeoutConditionsFor(ITask task) {
        return new ExperimentTimeoutConditions(
                getTaskTimeout(task),
                getTaskRank(task)
        );
    }


    private static Integer getTaskTimeout(ITask task) {
        return getFromTaskParametersOrNull(task,InnerLevel.ALGORITHM_TIMEOUT.full);
    }

    private static Integer getTaskRank(ITask task) {
        return getFromTaskParametersOrNull(task,InnerLevel.ALGORITHM_MAX_RANK.full);
    }

    private static Integer getFromTaskParametersOrNull(ITask task, String full) {
        Optional<String> val = task.toolParams().getValues(full).stream().findAny();

        // An absent parameter gives null, while a value that is not a whole number throws
        // NumberFormatException.
        return val.isPresent()
                ? Integer.parseInt(val.get())
                : null;
    }


    public static <T extends Enum<T>> T getServiceTypeFor(ITask task, Class<T> enumClass) {
        Optional<String> serviceNameOpt = task.toolParams().getValues(InnerLevel.SERVICE.full).stream().findAny();
        if (serviceNameOpt.isPresent()) {
            String serviceName = serviceNameOpt.get();
            // Unlike getEnumFromString, valueOf is case-sensitive and throws
            // IllegalArgumentException when no constant has exactly this name.
            return Enum.valueOf(enumClass, serviceName);
        } else {
            throw new IllegalArgumentException("No service name found in task parameters");
        }
    }

    /**
     * Checks only that the key is present, not that its value names a valid service.
     */
    public static void checkServiceKeyAndValue(ITask task) {
        if (!task.toolParams().containsProperty(InnerLevel.SERVICE.full))
            throw new IllegalArgumentException("missing " + InnerLevel.SERVICE.full + " in benchmark configuration file");
    }

}
