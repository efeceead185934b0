// A sample application's check procedure: adds one check to the session's test result.
package sample;

import DTO.Results.ResultType;
import DTO.Results.TestResult;
import com.genexus.ModelContext;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.io.File;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

public class check {

    public check(int remoteHandle, ModelContext context) {
    }

    public void execute(String expected, String actual) {
        File session = new File(System.getProperty("gxtest4"));
        try {
            JAXBContext jaxb = JAXBContext.newInstance(TestResult.class);
            TestResult result = jaxb.createUnmarshaller().unmarshal(new StreamSource(session), TestResult.class).getValue();
            TestResult.Check check = new TestResult.Check();
            check.Result = expected.equals(actual) ? ResultType.OK : ResultType.ERROR;
            if(check.Result == ResultType.ERROR)
                check.Message = String.format("expected %s but was %s", expected, actual);
            result.Checks.add(check);
            jaxb.createMarshaller().marshal(new JAXBElement<>(new QName("TestResult"), TestResult.class, result), session);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }
}
