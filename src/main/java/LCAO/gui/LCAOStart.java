/*
 * Provides a Swing window where the user picks a material from a fixed list, or enters CUSTOM
 * tight-binding parameters, and then plots its band structure. The constructor builds every
 * component and attaches the listeners. displayWindow must be called next: it lays out the panels
 * and menus, shows the frame and loads the first combo entry into the fields. myMaterial is the
 * shared state. A combo choice replaces it, the shared InputVerifier copies each accepted field
 * into it, and Plot passes it with useSpinOrbitSplitting to a new LCAOCalculator, whose result
 * goes to the LCAOGraph window. For a material without defaults, Plot stays disabled until all
 * nine numeric property fields have passed verification.
 */
package LCAO.gui;

import LCAO.data.Constants;
import LCAO.data.LCAOCalculator;
import LCAO.data.Material;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class is used to create a <code>LCAOStart</code> object. This class
 * provides a simple graphical user interface for inputing information about a
 * material, calculating its energy band structure by an LCAO method, and
 * viewing a representative plot.
 */
public class LCAOStart
{
   /**
    * Material whose values fill the text fields and are passed to the calculator. Each combo
    * choice replaces it with a fresh object, so an earlier reference keeps the earlier values.
    */
   private Material myMaterial;
   /**
    * Rebuilt on every Plot click, so it reflects the material and spin flag at the moment of the
    * click.
    */
   private LCAOCalculator myLCAOCalc;
   /**
    * Created once with startFrame and reused for every plot. The exit paths dispose it and set it
    * to null.
    */
   private LCAOGraph myLCAOGraph;
   /**
    * Changed only by the two radio buttons. It starts false, which matches Off being selected at
    * start, and is read only when Plot builds the calculator.
    */
   private boolean useSpinOrbitSplitting;

   /**
    * Preferred size of the ten property fields in the right panel.
    */
   private static final Dimension textSize = new Dimension(150,20);
   /**
    * Narrower preferred size used for the Delta and kP fields.
    */
   private static final Dimension spinTextSize = new Dimension(50,20);
   /**
    * Minimum size of the three buttons stacked in the left panel.
    */
   private static final Dimension buttonSize = new Dimension(100,20);

   //Common constraints for GridBagLayout containers
   private static GridBagConstraints constraints = new GridBagConstraints();

   /**
    * Hidden while the graph is shown, and disposed and set to null just before System.exit.
    */
   private JFrame startFrame;
   private JLabel lblCombo;
   /**
    * Each string is passed unchanged to Material.setProperties. Whether an entry has default
    * values is decided by Material and read through getNoDefaultValues, not by this list.
    */
   private final String[] comboItems =
   {"AlP", "CuBr", "Diamond", "GaAs", "GaP", "GaSb", "Ge", "InAs",
      "InP", "InSb", "Si", "Si (fit)", "a-Sn", "ZnSe (cubic)", "CUSTOM"};

   //Components of leftPanel
   private Container leftPanel = Box.createVerticalBox();
   /**
    * Initially selects the first entry. No action event fires for that selection, so displayWindow
    * loads it itself.
    */
   private final JComboBox cboMaterials;
   private final JButton btnPlot;
   private final JButton btnDefProp;
   private final JButton btnDefVCalc;
   //Components of spinOrbitPanel
   private final JButton btnDefSpinTerms;
   private final JPanel spinOrbitPanel;
   private final JLabel lblDelta;
   private final JLabel lblKP;
   private final JTextField txtDelta;
   private final JTextField txtKP;
   private final ButtonGroup spinOrbitGroup;
   private final JRadioButton rdoSpinOn;
   private final JRadioButton rdoSpinOff;

   //Components of rightPanel
   private final JPanel rightPanel;
   private final JLabel lblProperties;
   private final JLabel lblName;
   private final JLabel lblA;
   private final JLabel lblEsc;
   private final JLabel lblEpc;
   private final JLabel lblEsa;
   private final JLabel lblEpa;
   private final JLabel lblVss_sigma;
   private final JLabel lblVsp_sigma;
   private final JLabel lblVpp_sigma;
   private final JLabel lblVpp_pi;
   private final JTextField txtName;
   private final JTextField txtA;
   private final JTextField txtEsc;
   private final JTextField txtEpc;
   private final JTextField txtEsa;
   private final JTextField txtEpa;
   private final JTextField txtVss_sigma;
   private final JTextField txtVsp_sigma;
   private final JTextField txtVpp_sigma;
   private final JTextField txtVpp_pi;

   //JMenu components
   private final JMenu menu;
   private final JMenuItem itemCancelPlot;
   private final JMenuItem itemExit;
   private final JMenu help;
   private final JMenuItem itemHelp;
   private final JMenuItem itemAbout;
   private final JMenuBar menuBar;

   /**
    * One verifier shared by all twelve text fields. It tells them apart by identity, so a new
    * field must be added to its comparisons and to the setInputVerifier calls.
    */
   private InputVerifier textValidater;
   /**
    * Holds the property fields that have passed while the current material has no defaults. Being
    * a set, it counts each field once however many times it passes.
    */
   private final Set<JTextField> validFields = new HashSet<JTextField>();
   /**
    * Must equal the number of fields that can enter validFields: every verified field except name,
    * Delta and kP.
    */
   private final int VALIDTOTAL = 9;
   private final boolean DEBUG = false;


   /**
   * Creates a new <code>LCAOStart</code> object. The constructor initializes
   * some of its private members and assigns listeners to each of its
   * components.
   */
   public LCAOStart()
   {
      // Built before LCAOGraph, because the graph receives this frame in its constructor.
      startFrame = new JFrame("LCAO Band Structure Calculator");
      myMaterial = new Material();
      myLCAOGraph = new LCAOGraph(startFrame);
      lblCombo = new JLabel("Choose a material");
      // The combo is filled from comboItems, so the order of that array is the order shown.
      cboMaterials = new JComboBox(comboItems);
      btnPlot = new JButton("Plot");
      btnDefProp = new JButton("Default Properties");
      btnDefVCalc = new JButton("Default V Calc");
      btnDefSpinTerms = new JButton("Default");
      spinOrbitPanel = new JPanel();
      lblDelta = new JLabel("\u0394");
      lblKP = new JLabel("kP");
      txtDelta = new JTextField();
      txtKP = new JTextField();
      spinOrbitGroup = new ButtonGroup();
      // Off starts selected, matching the false initial spin flag and the disabled spin components
      // set in createSpinOrbitPanel.
      rdoSpinOn = new JRadioButton("On", false);
      rdoSpinOff = new JRadioButton("Off", true);
      rightPanel = new JPanel(new GridBagLayout());
      lblProperties = new JLabel("Material Properties");
      lblName = new JLabel("Name");
      lblA = new JLabel("Lattice Constant (\u00C5)");
      lblEsc = new JLabel("Esc (eV)");
      lblEpc = new JLabel("Epc (eV)");
      lblEsa = new JLabel("Esa (eV)");
      lblEpa = new JLabel("Epa (eV)");
      lblVss_sigma = new JLabel("Vss\u03C3(eV)");
      lblVsp_sigma = new JLabel("Vsp\u03C3 (eV)");
      lblVpp_sigma = new JLabel("Vpp\u03C3 (eV)");
      lblVpp_pi = new JLabel("Vpp\u03C0 (eV)");
      txtName = new JTextField();
      txtA = new JTextField();
      txtEsc = new JTextField();
      txtEpc = new JTextField();
      txtEsa = new JTextField();
      txtEpa = new JTextField();
      txtVss_sigma = new JTextField();
      txtVsp_sigma = new JTextField();
      txtVpp_sigma = new JTextField();
      txtVpp_pi = new JTextField();
      menu = new JMenu("File");
      itemCancelPlot = new JMenuItem("Cancel new plot");
      itemExit = new JMenuItem("Exit");
      help = new JMenu("Help");
      itemHelp = new JMenuItem("Help");
      itemAbout = new JMenuItem("About");
      menuBar = new JMenuBar();

      // Handles a new combo choice: it builds a new Material, loads the chosen name, then fills or
      // blanks the fields and enables buttons depending on whether defaults exist.
      cboMaterials.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Each choice starts a new count of passing fields, so values entered for an
            // earlier CUSTOM material cannot count toward enabling Plot for this one.
            validFields.clear();

            // A new object rather than a reset, so edits made to the previous material cannot
            // carry over into this one.
            myMaterial = new Material();
            myMaterial.setProperties((String)cboMaterials.getSelectedItem());

            // With defaults, every button is usable at once. Without them, Plot waits for the nine
            // fields, and Default V Calc waits until a lattice constant passes in the verifier.
            if(!myMaterial.getNoDefaultValues())
            {
               setAllDefTextProperties(true);
               btnPlot.setEnabled(true);
               btnDefProp.setEnabled(true);
               btnDefVCalc.setEnabled(true);
            }
            else
            {
               // Renames the material to CUSTOM and blanks the property fields, leaving the user
               // to type the values.
               setAllDefTextProperties(false);
               btnDefProp.setEnabled(false);
               btnDefVCalc.setEnabled(false);
               btnPlot.setEnabled(false);
            }

            // The default spin-orbit button follows the spin radio buttons: on while On is selected.
            btnDefSpinTerms.setEnabled(rdoSpinOn.isSelected());
         }
      });

      // Restores both spin terms in the text fields and in the Material together, so the Material
      // matches the fields even if neither field ever loses focus.
      btnDefSpinTerms.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            txtDelta.setText(String.valueOf(myMaterial.getDefaultDelta()));
            // kP is always reset to the default. Only delta comes from the material.
            txtKP.setText(String.valueOf(Constants.defKP));
            myMaterial.setDelta(myMaterial.getDefaultDelta());
            myMaterial.setKP(Constants.defKP);
         }
      });

      // Runs the calculation on the event dispatch thread. The wait cursor is set before
      // calcPoints and reset after it returns, because the window cannot respond until then.
      btnPlot.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            startFrame.setCursor(Cursor.getPredefinedCursor(
               Cursor.WAIT_CURSOR));
            // Reads useSpinOrbitSplitting as it stands now; the spin fields only matter through
            // the Delta and kP already stored in myMaterial.
            myLCAOCalc = new LCAOCalculator(myMaterial, useSpinOrbitSplitting);
            myLCAOCalc.calcPoints();
            startFrame.setCursor(Cursor.getPredefinedCursor(
               Cursor.DEFAULT_CURSOR));
            // The start frame is hidden before the material and calculator are handed to the
            // graph. Cancel new plot brings the graph back without plotting.
            startFrame.setVisible(false);
            myLCAOGraph.addPlot(myMaterial, myLCAOCalc);
         }
      });

      // Reloads the named defaults into the current Material, overwriting any edits, and refreshes
      // every field. Delta and kP are reset as well.
      btnDefProp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            myMaterial.setProperties((String)cboMaterials.getSelectedItem());
            setAllDefTextProperties(true);
         }
      });

      // Recomputes the V terms inside the Material and shows only those four. These fields are
      // filled without running the verifier, so for a CUSTOM material they count toward
      // validFields only after focus leaves each of them.
      btnDefVCalc.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            setDefTextVTerms(true);
         }
      });

      // Turns on the spin terms and the flag. The values already in Delta and kP are kept.
      rdoSpinOn.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            enableSpinOrbitComp();
            useSpinOrbitSplitting = true;
            btnDefSpinTerms.setEnabled(true);
         }
      });

      // Disables the spin inputs and clears only the flag. Delta and kP stay stored in the
      // Material, but the calculator is told not to use them.
      rdoSpinOff.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            disableSpinOrbitComp();
            useSpinOrbitSplitting = false;
            btnDefSpinTerms.setEnabled(false);
         }
      });

      // With no active plots in the graph, there is nothing to return to, so this exits the
      // program the same way Exit does. Otherwise it hides the start frame and shows the graph
      // again.
      itemCancelPlot.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if(myLCAOGraph.numActivePlots == 0)
            {
               if(myLCAOGraph != null)
               {
                  myLCAOGraph.dispose();
                  myLCAOGraph = null;
               }

               startFrame.setVisible(false);
               startFrame.dispose();
               startFrame = null;
               System.exit(0);
            }
            else
            {
               startFrame.setVisible(false);
               myLCAOGraph.setVisible(true);
            }
         }
      });

      // Disposes the graph window first if it still exists, then the start frame, then ends the
      // JVM.
      itemExit.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if(myLCAOGraph != null)
            {
               myLCAOGraph.dispose();
               myLCAOGraph = null;
            }

            startFrame.setVisible(false);
            startFrame.dispose();
            startFrame = null;
            System.exit(0);
         }
      });

      itemHelp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {

         }
      });

      // Builds a new modal About dialog on each selection. setVisible blocks until the dialog is
      // closed, and DISPOSE_ON_CLOSE then releases it.
      itemAbout.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            JDialog aboutDlg = new JDialog(startFrame,
               "About LCAO Band Structure Calculator", true);
            aboutDlg.setResizable(false);
            aboutDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

            // A vertical box of labels, each given its own font before being added.
            Container content = Box.createVerticalBox();

            JLabel theLabel = new JLabel("  LCAO Band Structure Calculator " +
               "(2.0.0, 5/25/06)  ");
            Font dlgFont = new Font("Serif", Font.BOLD, 30);
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  Created by Alex Porter " +
               "(alex.porter@mail.example)  ");
            dlgFont = new Font("Serif", Font.BOLD, 24);
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            // A blank label that acts as a vertical spacer in the current font size.
            theLabel = new JLabel("    ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  * Special thanks to Prof. Morgan " +
               "Hale for aiding me in the  ");
            dlgFont = new Font("Serif", Font.PLAIN, 20);
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  development of this program.  " +
               "Without his help, this program  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  would not have been possible.  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  COPYRIGHT INFORMATION: This program may" +
               " not be  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  copied, modified, or redistributed in " +
               "any form without my consent.  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  DISCLAIMER: This program does not come " +
               "with a warranty of  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            theLabel = new JLabel("  any kind. Use at your own risk.  ");
            theLabel.setFont(dlgFont);
            content.add(theLabel);

            aboutDlg.getContentPane().add(content);
            aboutDlg.pack();
            aboutDlg.setVisible(true);
         }
      });

      // Runs when focus tries to leave a field; returning false keeps focus in that field. Steps:
      // parse and range-check the text, put back the stored value if the text is unparseable,
      // report failures, and on success count the field and copy it into the Material.
      textValidater = new InputVerifier()
      {
         public boolean verify(JComponent comp)
         {
            JTextField field = (JTextField)comp;
            boolean passed = true;
            double val = 0.0;

            // The name accepts any text, so only numeric fields are parsed.
            if(field != txtName)
            {
               //Check if the values are numbers
               try
               {
                  // Apart from the lattice constant and the spin terms, any parseable double is
                  // accepted, negatives included. For example, "-1" in txtA sets passed to false,
                  // while "-1" in txtEsc passes.
                  val = Double.parseDouble(field.getText());

                  if(field == txtA)
                  {
                     passed = val > 0.0;//Lattice constant can't equal 0
                  }
                  else if(field == txtDelta || field == txtKP)
                  {
                     passed = val >= 0.0;//Spin orbit parameters can't be < 0
                  }
               }
               catch(NumberFormatException nf)
               {
                  // Unparseable text puts the material's current value back into the field; a
                  // lattice constant must still be > 0. That value is then parsed and stored again
                  // by the setter branch below.
                  if(field == txtA)
                  {
                     field.setText(String.valueOf(myMaterial.
                        getLatticeConstant()));
                     passed = myMaterial.getLatticeConstant() > 0.0;
                  }
                  else if(field == txtDelta)
                     field.setText(String.valueOf(myMaterial.getDelta()));
                  else if(field == txtKP)
                     field.setText(String.valueOf(myMaterial.getKP()));
                  else if(field == txtEsc)
                     field.setText(String.valueOf(myMaterial.getEsc()));
                  else if(field == txtEpc)
                     field.setText(String.valueOf(myMaterial.getEpc()));
                  else if(field == txtEsa)
                     field.setText(String.valueOf(myMaterial.getEsa()));
                  else if(field == txtEpa)
                     field.setText(String.valueOf(myMaterial.getEpa()));
                  else if(field == txtVss_sigma)
                     field.setText(String.valueOf(myMaterial.getVss_sigma()));
                  else if(field == txtVsp_sigma)
                     field.setText(String.valueOf(myMaterial.getVsp_sigma()));
                  else if(field == txtVpp_sigma)
                     field.setText(String.valueOf(myMaterial.getVpp_sigma()));
                  else if(field == txtVpp_pi)
                     field.setText(String.valueOf(myMaterial.getVpp_pi()));
               }
            }

            //Correct user input if inadequate
            if(!passed)
            {
               // Only the lattice constant, Delta and kP can leave passed false, so they are the
               // only fields that get a message.
               if(field == txtA)
                  JOptionPane.showMessageDialog(startFrame,
                     "Please enter a value > 0", "LCAO",
                     JOptionPane.ERROR_MESSAGE);
               else if(field == txtDelta || field == txtKP)
                  JOptionPane.showMessageDialog(startFrame,
                     "Please enter a value >= 0", "LCAO",
                     JOptionPane.ERROR_MESSAGE);

               // Selecting the rejected text lets the next keystrokes replace it, while the false
               // return keeps focus here.
               field.selectAll();
            }
            else
            {
               // Counting matters only without defaults. With defaults, the combo listener has
               // already enabled Plot.
               if(myMaterial.getNoDefaultValues())
               {
                  // Default V Calc becomes usable for a custom material once a positive lattice
                  // constant has been accepted.
                  if(field == txtA)
                     btnDefVCalc.setEnabled(true);

                  // Each of the nine property fields counts once, however often it is left; the
                  // name and the spin terms are not needed for Plot.
                  if(field != txtName && field != txtDelta && field != txtKP)
                     validFields.add(field);
                  // For example, passing txtA, the four E fields and the four V fields once each
                  // makes the size 9 and enables Plot. Nothing here disables it again; only a new
                  // combo choice does.
                  if(validFields.size() == VALIDTOTAL)
                  {
                     btnPlot.setEnabled(true);
                  }
               }

               // Every field, Delta and kP included, is copied into the Material once it passes.
               if(field == txtName)
                  myMaterial.setName(field.getText());
               else if(field == txtA)
                  myMaterial.setLatticeConstant(Double.parseDouble(
                     field.getText()));
               else if(field == txtEsc)
                  myMaterial.setEsc(Double.parseDouble(
                     field.getText()));
               else if(field == txtEpc)
                  myMaterial.setEpc(Double.parseDouble(
                     field.getText()));
               else if(field == txtEsa)
                  myMaterial.setEsa(Double.parseDouble(
                     field.getText()));
               else if(field == txtEpa)
                  myMaterial.setEpa(Double.parseDouble(
                     field.getText()));
               else if(field == txtVss_sigma)
                  myMaterial.setVss_sigma(Double.parseDouble(
                     field.getText()));
               else if(field == txtVsp_sigma)
                  myMaterial.setVsp_sigma(Double.parseDouble(
                     field.getText()));
               else if(field == txtVpp_sigma)
                  myMaterial.setVpp_sigma(Double.parseDouble(
                     field.getText()));
               else if(field == txtVpp_pi)
                  myMaterial.setVpp_pi(Double.parseDouble(
                     field.getText()));
               else if(field == txtDelta)
                  myMaterial.setDelta(Double.parseDouble(
                     field.getText()));
               else if(field == txtKP)
                  myMaterial.setKP(Double.parseDouble(
                     field.getText()));
            }

            // The same return value decides whether Swing lets focus move on.
            return passed;
         }
      };

      // Each field gets the same verifier instance, which branches on which field it was given.
      txtDelta.setInputVerifier(textValidater);
      txtKP.setInputVerifier(textValidater);
      txtName.setInputVerifier(textValidater);
      txtA.setInputVerifier(textValidater);
      txtEpa.setInputVerifier(textValidater);
      txtEsc.setInputVerifier(textValidater);
      txtEpc.setInputVerifier(textValidater);
      txtEsa.setInputVerifier(textValidater);
      txtVss_sigma.setInputVerifier(textValidater);
      txtVsp_sigma.setInputVerifier(textValidater);
      txtVpp_sigma.setInputVerifier(textValidater);
      txtVpp_pi.setInputVerifier(textValidater);

      // displayWindow sets DO_NOTHING_ON_CLOSE, so closing the window does only what this listener
      // does: dispose both windows and exit.
      startFrame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent w)
         {
            myLCAOGraph.dispose();
            myLCAOGraph = null;

            startFrame.setVisible(false);
            startFrame.dispose();
            startFrame = null;
            System.exit(0);
         }
      });
   }

   /**
    * Stacks the left-column controls in a vertical box in the order they are added. The spin-orbit
    * panel is built first so it can be added with its contents in place.
    */
   private void createLeftPanel()
   {
      cboMaterials.setBackground(Color.WHITE);
      btnPlot.setMinimumSize(buttonSize);
      btnDefProp.setMinimumSize(buttonSize);
      btnDefVCalc.setMinimumSize(buttonSize);
      createSpinOrbitPanel();
      leftPanel.add(lblCombo);
      leftPanel.add(cboMaterials);
      leftPanel.add(spinOrbitPanel);
      leftPanel.add(btnPlot);
      leftPanel.add(btnDefProp);
      leftPanel.add(btnDefVCalc);
   }

   /**
    * Lays out the spin controls in a two-column grid: On, Off and Default in column 0, and the
    * Delta and kP labels above their fields in column 1. The ButtonGroup makes On and Off
    * exclusive, and the controls start disabled to match Off.
    */
   private void createSpinOrbitPanel()
   {
      spinOrbitPanel.setBorder(BorderFactory.createTitledBorder(
         "Spin-Orbit Splitting"));
      spinOrbitPanel.setLayout(new GridBagLayout());
      txtDelta.setPreferredSize(spinTextSize);
      txtKP.setPreferredSize(spinTextSize);
      disableSpinOrbitComp();
      btnDefSpinTerms.setEnabled(false);
      spinOrbitGroup.add(rdoSpinOn);
      spinOrbitGroup.add(rdoSpinOff);

      // The static constraints object is shared with createRightPanel. Every add sets gridx and
      // gridy first, so values left over from earlier adds do not matter.
      constraints.gridx = 0;
      constraints.gridy = 0;
      spinOrbitPanel.add(rdoSpinOn, constraints);

      constraints.gridx = 1;
      constraints.gridy = 0;
      spinOrbitPanel.add(lblDelta, constraints);

      constraints.gridx = 0;
      constraints.gridy = 1;
      spinOrbitPanel.add(rdoSpinOff, constraints);

      constraints.gridx = 1;
      constraints.gridy = 1;
      spinOrbitPanel.add(txtDelta, constraints);

      constraints.gridx = 1;
      constraints.gridy = 2;
      spinOrbitPanel.add(lblKP, constraints);

      constraints.gridx = 0;
      constraints.gridy = 3;
      spinOrbitPanel.add(btnDefSpinTerms, constraints);

      constraints.gridx = 1;
      constraints.gridy = 3;
      spinOrbitPanel.add(txtKP, constraints);
   }

   /**
    * Fixes the field widths, then puts the heading at row 0, column 1. Each property takes its own
    * row from 1 to 10, with its label in column 0 and its field in column 1.
    */
   private void createRightPanel()
   {
      txtName.setPreferredSize(textSize);
      txtA.setPreferredSize(textSize);
      txtEsc.setPreferredSize(textSize);
      txtEpc.setPreferredSize(textSize);
      txtEsa.setPreferredSize(textSize);
      txtEpa.setPreferredSize(textSize);
      txtVss_sigma.setPreferredSize(textSize);
      txtVsp_sigma.setPreferredSize(textSize);
      txtVpp_sigma.setPreferredSize(textSize);
      txtVpp_pi.setPreferredSize(textSize);

      constraints.gridx = 1;
      constraints.gridy = 0;
      rightPanel.add(lblProperties, constraints);

      constraints.gridx = 0;
      constraints.gridy = 1;
      rightPanel.add(lblName, constraints);

      constraints.gridx = 1;
      constraints.gridy = 1;
      rightPanel.add(txtName, constraints);

      constraints.gridx = 0;
      constraints.gridy = 2;
      rightPanel.add(lblA, constraints);

      constraints.gridx = 1;
      constraints.gridy = 2;
      rightPanel.add(txtA, constraints);

      constraints.gridx = 0;
      constraints.gridy = 3;
      rightPanel.add(lblEsc, constraints);

      constraints.gridx = 1;
      constraints.gridy = 3;
      rightPanel.add(txtEsc, constraints);

      constraints.gridx = 0;
      constraints.gridy = 4;
      rightPanel.add(lblEpc, constraints);

      constraints.gridx = 1;
      constraints.gridy = 4;
      rightPanel.add(txtEpc, constraints);

      constraints.gridx = 0;
      constraints.gridy = 5;
      rightPanel.add(lblEsa, constraints);

      constraints.gridx = 1;
      constraints.gridy = 5;
      rightPanel.add(txtEsa, constraints);

      constraints.gridx = 0;
      constraints.gridy = 6;
      rightPanel.add(lblEpa, constraints);

      constraints.gridx = 1;
      constraints.gridy = 6;
      rightPanel.add(txtEpa, constraints);

      constraints.gridx = 0;
      constraints.gridy = 7;
      rightPanel.add(lblVss_sigma, constraints);

      constraints.gridx = 1;
      constraints.gridy = 7;
      rightPanel.add(txtVss_sigma, constraints);

      constraints.gridx = 0;
      constraints.gridy = 8;
      rightPanel.add(lblVsp_sigma, constraints);

      constraints.gridx = 1;
      constraints.gridy = 8;
      rightPanel.add(txtVsp_sigma, constraints);

      constraints.gridx = 0;
      constraints.gridy = 9;
      rightPanel.add(lblVpp_sigma, constraints);

      constraints.gridx = 1;
      constraints.gridy = 9;
      rightPanel.add(txtVpp_sigma, constraints);

      constraints.gridx = 0;
      constraints.gridy = 10;
      rightPanel.add(lblVpp_pi, constraints);

      constraints.gridx = 1;
      constraints.gridy = 10;
      rightPanel.add(txtVpp_pi, constraints);
   }

   /**
    * The File menu holds Cancel new plot and Exit, and the Help menu holds About.
    */
   private void createMenus()
   {
      menu.add(itemCancelPlot);
      menu.add(itemExit);
      help.add(itemAbout);

      menuBar.add(menu);
      menuBar.add(help);

      startFrame.setJMenuBar(menuBar);
   }

   /**
   * Shows the GUI for <code>LCAOStart</code>.
   */
   public void displayWindow()
   {
      // Components created in the constructor are placed only here, so the window has no content
      // until this method runs.
      createLeftPanel();
      createRightPanel();
      createMenus();
      Container content = startFrame.getContentPane();
      content.setLayout(new FlowLayout(FlowLayout.RIGHT));

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      mainPanel.add(leftPanel);
      mainPanel.add(rightPanel);

      content.add(mainPanel);
      startFrame.pack();
      startFrame.setResizable(false);
      startFrame.setVisible(true);
      // Set after the frame is shown; from then on the window listener alone handles closing.
      startFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

      // Loads the initial combo entry directly, because no selection event has reached the combo
      // listener yet.
      myMaterial.setProperties((String)cboMaterials.getSelectedItem());

      // Fills or blanks the fields as the combo listener would, but leaves the buttons in their
      // starting state.
      if(!myMaterial.getNoDefaultValues())
         setAllDefTextProperties(true);
      else
         setAllDefTextProperties(false);
   }

   /**
    * true fills every property field from myMaterial. false clears them for a CUSTOM entry and
    * names the material "CUSTOM". Either way, delta is reset to the material's default and kP to
    * its default.
    */
   private void setAllDefTextProperties(boolean setText)
   {
      if(setText)
      {
         txtName.setText(myMaterial.getName());
         txtA.setText(String.valueOf(myMaterial.getLatticeConstant()));
         txtEsc.setText(String.valueOf(myMaterial.getEsc()));
         txtEpc.setText(String.valueOf(myMaterial.getEpc()));
         txtEsa.setText(String.valueOf(myMaterial.getEsa()));
         txtEpa.setText(String.valueOf(myMaterial.getEpa()));
         txtVss_sigma.setText(String.valueOf(myMaterial.getVss_sigma()));
         txtVsp_sigma.setText(String.valueOf(myMaterial.getVsp_sigma()));
         txtVpp_sigma.setText(String.valueOf(myMaterial.getVpp_sigma()));
         txtVpp_pi.setText(String.valueOf(myMaterial.getVpp_pi()));
      }
      else
      {
         myMaterial.setName("CUSTOM");
         txtName.setText("CUSTOM");
         txtA.setText("");
         txtEsc.setText("");
         txtEpc.setText("");
         txtEsa.setText("");
         txtEpa.setText("");
         txtVss_sigma.setText("");
         txtVsp_sigma.setText("");
         txtVpp_sigma.setText("");
         txtVpp_pi.setText("");
      }

      // Delta comes from the material's default and kP from the shared constant, so choosing a
      // material or pressing Default Properties discards any spin terms entered before.
      txtDelta.setText(String.valueOf(myMaterial.getDefaultDelta()));
      txtKP.setText(String.valueOf(Constants.defKP));
      myMaterial.setDelta(myMaterial.getDefaultDelta());
      myMaterial.setKP(Constants.defKP);
   }

   /**
    * Runs both Material computations before reading the four V values, which the verifier then
    * copies back when those fields lose focus.
    */
   private void setDefTextVTerms(boolean setText)
   {
      myMaterial.calcDefaultOrbitalEnergies();
      myMaterial.calcOrbitalInteractEnergies();

      if(setText)
      {
         txtVss_sigma.setText(String.valueOf(myMaterial.getVss_sigma()));
         txtVsp_sigma.setText(String.valueOf(myMaterial.getVsp_sigma()));
         txtVpp_sigma.setText(String.valueOf(myMaterial.getVpp_sigma()));
         txtVpp_pi.setText(String.valueOf(myMaterial.getVpp_pi()));
      }
      else
      {

         txtVss_sigma.setText("");
         txtVsp_sigma.setText("");
         txtVpp_sigma.setText("");
         txtVpp_pi.setText("");
      }
   }

   /**
    * Covers only the labels and fields. The Default spin button is switched separately by the
    * callers.
    */
   private void disableSpinOrbitComp()
   {
      lblDelta.setEnabled(false);
      lblKP.setEnabled(false);
      txtDelta.setEnabled(false);
      txtKP.setEnabled(false);
   }

   /**
    * Counterpart of disableSpinOrbitComp, called only when On is chosen.
    */
   private void enableSpinOrbitComp()
   {
      lblDelta.setEnabled(true);
      lblKP.setEnabled(true);
      txtDelta.setEnabled(true);
      txtKP.setEnabled(true);
   }
}
