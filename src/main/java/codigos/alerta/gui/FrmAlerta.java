/*
 * Shows an alert message in a window that stays on top and cannot be closed from its title bar, so
 * the OK button is the way to end it. The button's listener only sets the terminou flag and leaves
 * the window on screen, so whoever shows it must poll isTerminou and then hide or dispose the
 * window.
 */
package codigos.alerta.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Alert window with the message and an OK button; OK marks the alert as finished, which is what
 * Parametros.verificaCRCVERSAO waits for.
 */
public class FrmAlerta extends JFrame
{
    private JTextArea txtMensagem;
    /**
     * volatile so that the value set on the Swing event thread by the OK button is seen by a
     * thread polling isTerminou.
     */
    private volatile boolean terminou;

    public FrmAlerta()
    {
        super("SND-E-CRV");
        this.txtMensagem = new JTextArea(6, 40);
        this.txtMensagem.setEditable(false);
        this.txtMensagem.setLineWrap(true);
        this.txtMensagem.setWrapStyleWord(true);

        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setTerminou(true);
            }
        });

        getContentPane().add(this.txtMensagem, BorderLayout.CENTER);
        getContentPane().add(btnOk, BorderLayout.SOUTH);
        // The title-bar close does nothing, so terminou becomes true only through OK or a direct
        // setTerminou call.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        pack();
        setLocationRelativeTo(null);
    }

    public void setMensagem(String mensagem)
    {
        this.txtMensagem.setText(mensagem);
    }

    public boolean isTerminou()
    {
        return this.terminou;
    }

    public void setTerminou(boolean terminou)
    {
        this.terminou = terminou;
    }
}
