package com.dranero.selena.model.util.various;

/**
 * Presents command that can be not executed when it cancels. Note that even when this command will be canceled the
 * command finished callback will be invoked.
 * 
 */
public class CancelableCommand implements Runnable {

    /**
     * Creates command. If cancel wasn't called the <code>command</code> will be executed. If
     * <code>commandFinsishedCallBack</code> will be not null, this callback will be invoked after the
     * <code>command</code> invocation.
     * 
     */
    public CancelableCommand(Runnable command, Runnable commandFinishedCallBack)
    {
        myCommand = command;
        myCommandFinishedCallBack = commandFinishedCallBack;
        myIsCanceled = false;
        myIsStarted = false;
    }

    /**
     * Cancels command. If command wasn't be started it will not be executed. If command was started this method don't
     * have effect.
     */
    public void cancel()
    {
        // cancel() and run() share myLock, so a cancel lands either before myIsStarted is set and
        // stops the command, or after it and changes nothing.
        synchronized (myLock) {
            if (!myIsStarted)
                myIsCanceled = true;
        }
    }

    /**
     * Command execute method. If command was canceled do nothing. If command was started execute it.
     */
    public void run()
    {
        synchronized (myLock) {
            if (myIsCanceled) {
                // A canceled command still runs the finished callback, while myLock is held, so
                // whoever waits on it is released either way.
                commandFinished();
                return;
            }
            // Set under the lock so that any later cancel() sees it and leaves myIsCanceled false.
            myIsStarted = true;
        }
        // The command runs outside the lock, so cancel() from another thread never waits for a
        // long command.
        try {
            myCommand.run();
        }
        finally {
            // In finally, so the callback also runs when the command throws; the exception still
            // propagates afterwards.
            commandFinished();
        }
    }

    private void commandFinished()
    {
        if (myCommandFinishedCallBack != null) {
            myCommandFinishedCallBack.run();
        }
    }

    /**
     * Every instance gets its own new object, so the lock is never shared; only its identity
     * matters, not its value.
     */
    private final Object myLock = new Integer(13);

    private final Runnable myCommand;

    private final Runnable myCommandFinishedCallBack;

    private boolean myIsCanceled;

    private boolean myIsStarted;
}
