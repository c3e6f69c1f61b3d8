/*
 * Stand-in for the Synthetica look and feel, a commercial product that no registry serves. It is
 * Swing's Metal look and feel under Synthetica's class name, so SyviDor starts with a working look
 * and feel.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class SyntheticaStandardLookAndFeel extends MetalLookAndFeel {
}
