/*
 * Runs submitted tasks on an underlying dispatcher while keeping at most parallelism workers
 * active at once. dispatch queues each task and, if a worker slot is free, sends this object
 * itself to the underlying dispatcher as the worker; run then drains the shared queue.
 * runningWorkers changes only under lock and counts workers sent or running.
 */
package unnamed;

public final class LimitedDispatcher extends BaseNode implements Runnable, DelaySupport {
   private volatile int runningWorkers;
   public final BaseNode dispatcher;
   public final int parallelism;
   public final TaskQueue<Runnable> queue;
   public final Object lock;
   public final DelaySupport delay;

   public LimitedDispatcher(BaseNode dispatcher, int parallelism) {
      super();
      this.dispatcher = dispatcher;
      this.parallelism = parallelism;
      DelaySupport dispatcherDelay;
      if(this.dispatcher instanceof DelaySupport) {
         dispatcherDelay = (DelaySupport)this.dispatcher;
      } else {
         dispatcherDelay = null;
      }

      this.delay = dispatcherDelay == null ? DelayDefaults.getDefault() : dispatcherDelay;
      this.queue = new TaskQueue<Runnable>(false);
      this.lock = new Object();
   }

   public final boolean enqueueTask(Runnable task) {
      this.queue.add(task);
      // Read without the lock as a fast path; tryAcquireWorker checks again under it.
      return this.runningWorkers >= this.parallelism;
   }

   public final boolean tryAcquireWorker() {
      synchronized(this.lock) {
         if(this.runningWorkers < this.parallelism) {
            ++this.runningWorkers;
            return true;
         }
      }

      return false;
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable task) {
      if(!this.enqueueTask(task) && this.tryAcquireWorker()) {
         this.dispatcher.dispatch(this, this);
      }

   }

   @Override
   public void run() {
      while(true) {
         int processed = 0;

         while(true) {
            Runnable task = this.queue.poll();
            if(task == null) {
               break;
            }

            try {
               task.run();
            } catch (Throwable e) {
               ExceptionHandling.handle(EmptyContext.INSTANCE, e);
            }

            // After 16 tasks, hand the worker back to the underlying dispatcher if it asks for it.
            if(++processed >= 16 && this.dispatcher.needsDispatch(this)) {
               // Returning without decrementing hands this worker's slot to the new dispatch of
               // this same runnable.
               this.dispatcher.dispatch(this, this);
               return;
            }
         }

         // The check under the lock catches a task queued after poll returned null whose dispatch
         // found every slot taken; without it that task could wait with no worker.
         synchronized(this.lock) {
            --this.runningWorkers;
            if(this.queue.size() == 0) {
               return;
            }

            ++this.runningWorkers;
            UnitResult unit = UnitResult.INSTANCE;
         }
      }
   }
}
