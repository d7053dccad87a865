package com.lanbero.pitrainer;

import java.math.BigInteger;
import java.util.Random;

public final class GenerateNumbers{

    private GenerateNumbers() {
        //not called
    }

    //Generate a set of random digits that differ from the true number and from each other, terminated by -1
    public static int[] ReturnDecoyNumbers(int trueNumber, int numberOfReturns){

        int number1 = 0;

        Random r = new Random();

        // nextInt(10) yields 0 to 9, so the -1 terminator never collides with a decoy. Each redraw
        // loop ends because at most seven of the ten digits are ever excluded.
        number1 = r.nextInt(10);

        while (number1 == trueNumber) number1 = r.nextInt(10);


        // Decoy count per numberOfReturns: 2 or less gives 1, 3 gives 2, 4 or 5 give 3, 6 or 7
        // give 5, 8 or more give 7. Only 2, 3, 4, 6 and 8 yield exactly numberOfReturns - 1
        // decoys, which is the set the start screen clamps choices to.
        if(numberOfReturns > 2){ //a second decoy is needed
            int number2 = 0;

            number2 = r.nextInt(10);

            while(number2==trueNumber || number2== number1) number2 = r.nextInt(10);

            if(numberOfReturns > 3){ //a third decoy is needed
                int number3 = 0;

                number3 = r.nextInt(10);

                while(number3==trueNumber || number3 == number1 || number3==number2) number3 = r.nextInt(10);

                if(numberOfReturns > 5){ //a 4th and 5th decoy are needed
                    int number4 = 0;
                    int number5 = 0;

                    number4 = r.nextInt(10);

                    while(number4==trueNumber || number4 == number1 || number4==number2 || number4==number3) number4 = r.nextInt(10);

                    number5 = r.nextInt(10);

                    while(number5==trueNumber || number5 == number1 || number5==number2 || number5==number3 || number5==number4) number5 = r.nextInt(10);

                    if(numberOfReturns >7){ //a 6th and 7th decoy are needed
                        int number6 = 0;
                        int number7 = 0;

                        number6 = r.nextInt(10);

                        while(number6==trueNumber || number6 == number1 || number6==number2 || number6==number3 || number6==number4 || number6==number5) number6 = r.nextInt(10);

                        number7 = r.nextInt(10);

                        while(number7==trueNumber || number7 == number1 || number7==number2 || number7==number3 || number7==number4 || number7==number5 || number7==number6) number7 = r.nextInt(10);

                        return new int[] {number1,number2,number3,number4,number5,number6,number7,-1};
                    }else {
                        return new int[] {number1,number2,number3,number4,number5,-1};
                    }

                }else{
                    return new int[] {number1,number2,number3,-1};
                }

            }else{
                return new int[] {number1,number2,-1};
            }

        }else{
            return new int[] {number1,-1};
        }

    }

    //Receives the number of choices and remaps the winningCircleNum so that the index works out correctly.
    public static int AugmentWinningCircleNum(int originalWinNumber, int numberOfChoices){

        // Any other choice count, or an index outside the listed cases, passes through unchanged.
        int augmentedValue = originalWinNumber;

        // With 3 choices, indexes 0, 1 and 2 become 2, 6 and 7.
        if (numberOfChoices==3){
            if(originalWinNumber==0){
                augmentedValue=2;
            } else if (originalWinNumber == 1){
                augmentedValue=6;
            } else if (originalWinNumber == 2){
                augmentedValue=7;
            }
        } else if (numberOfChoices==6){
            // With 6 choices, 0 and 1 stay, and 2 through 5 shift up by two to 4 through 7.
            if(originalWinNumber==2){
                augmentedValue=4;
            } else if (originalWinNumber==3){
                augmentedValue=5;
            } else if (originalWinNumber==4){
                augmentedValue=6;
            } else if (originalWinNumber==5){
                augmentedValue=7;
            }
        }


        return augmentedValue;
    }

    //Returns the first count decimals of pi, from Machin's formula pi = 16 atan(1/5) - 4 atan(1/239)
    public static String ReturnPiDigits(int count){

        BigInteger unity = BigInteger.TEN.pow(count + 10); //ten guard digits absorb the rounding of each term
        BigInteger pi = BigInteger.ZERO;
        int[][] machinTerms = {{5, 16}, {239, -4}};

        for (int[] machinTerm : machinTerms){
            //atan(1/x) = 1/x - 1/(3x^3) + 1/(5x^5) - ...
            BigInteger xSquared = BigInteger.valueOf(machinTerm[0] * machinTerm[0]);
            BigInteger power = unity.divide(BigInteger.valueOf(machinTerm[0]));
            BigInteger arcTan = power;

            for (int n = 1; power.signum() != 0; n++){
                power = power.divide(xSquared);
                BigInteger term = power.divide(BigInteger.valueOf(2 * n + 1));
                arcTan = (n % 2 == 1) ? arcTan.subtract(term) : arcTan.add(term);
            }
            pi = pi.add(arcTan.multiply(BigInteger.valueOf(machinTerm[1])));
        }

        return pi.toString().substring(1, count + 1);
    }


}
