/*
 * Command-line entry point: reads the execution file named by the first argument, runs it, and
 * writes the result XML to that data's TargetResultsFile. A null result ends the process with exit
 * status 1 and writes nothing.
 */
import DTO.ExecutionData;
import DTO.Results.ExecutionResult;

public class GXtestRunner {

    public static void main(String[] args) {
        if(args.length < 1){
            System.out.println("usage: GXtestRunner <execution file>");
            return;
        }
        ExecutionData executionData = (ExecutionData)Utils.deserializeFromXMLFile(args[0], ExecutionData.class);
        ExecutionResult executionResult = new Execution(executionData).Execute();
        if(executionResult == null){
            System.err.printf("error: the execution of %s failed%n", args[0]);
            System.exit(1);
        }
        // Only the returned result carries End.
        Utils.serializeToXMLFile(executionResult, executionData.TargetResultsFile);
    }
}
