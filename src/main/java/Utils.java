/*
 * XML and file helpers shared by the runner. Objects become formatted XML under a root element
 * named after their class, and are read back from a file by type. The session helper writes XML
 * and publishes its path through a system property. JAXB failures surface as RuntimeException and
 * write failures as UncheckedIOException.
 */
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

public class Utils {

    // The capability under which the drivers folder reaches the webdriver.
    public static final String DRIVERS_FOLDER_KEY = "driversFolder";

    public static String toXml(Object object) {
        StringWriter writer = new StringWriter();
        try {
            Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // Wrapping in JAXBElement supplies the root name, so classes need no root annotation;
            // for example, an ExecutionResult becomes an ExecutionResult element.
            marshaller.marshal(new JAXBElement(new QName(object.getClass().getSimpleName()), object.getClass(), object), writer);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
        return writer.toString();
    }

    public static void serializeToXMLFile(Object object, String path) {
        writeFile(path, toXml(object));
    }

    public static Object deserializeFromXMLFile(String path, Class type) {
        try {
            // Unmarshalling by declared type accepts any root element name, so files written by
            // toXml read back.
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(new File(path)), type).getValue();
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    // The executed object gets no parameters: it finds the session file by the system property named by the key.
    public static void saveSession(String key, String xml, String path) {
        writeFile(path, xml);
        // The property is set only after the write, so if writing throws, the property keeps its
        // previous value.
        System.setProperty(key, path);
    }

    private static void writeFile(String path, String text) {
        try {
            Files.writeString(Path.of(path), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
