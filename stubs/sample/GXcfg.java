// A sample application, standing for a user's compiled one: its configuration class.
package sample;

public class GXcfg {
}
